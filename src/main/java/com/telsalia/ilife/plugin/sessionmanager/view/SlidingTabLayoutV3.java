package com.telsalia.ilife.plugin.sessionmanager.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil;

import java.util.HashMap;

/**
 * Three-tab header bound to a ViewPager: trip (0), train tickets (1) and recreation (2). The
 * selected tab is bold and dark and the sliding bar sits under it. The left tab can show a pair of
 * server icons (selected / unselected), the middle one another pair plus two "dot" icons.
 */
public class SlidingTabLayoutV3 extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final String[] DEFAULT_TITLES = {"行程", "火车票", "娱乐"};
    private static final int COLOR_SELECTED = Color.parseColor("#FF323233");
    private static final int COLOR_NORMAL = Color.parseColor("#7A8599");

    private final LinearLayout tabRow;
    private final TextView[] tabTexts = new TextView[3];
    private final ImageView[] tabIcons = new ImageView[3];
    private final LinearLayout[] tabs = new LinearLayout[3];
    private final ImageView ivDot1, ivDot2;
    private final TextView timeTip;
    private final View slidingView;

    private ViewPager mViewPager;
    private int currentPageIndex = 0;
    private String selectIcon, unSelectIcon, selectRightIcon, unSelectRightIcon;
    private String dotIcon1, dotIcon2;

    public SlidingTabLayoutV3(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutV3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < 3; i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.HORIZONTAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setVisibility(GONE);
            tab.addView(icon, new LinearLayout.LayoutParams(dp(18), dp(18)));
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setText(DEFAULT_TITLES[i]);
            text.setPadding(dp(4), 0, 0, 0);
            tab.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            tab.setOnClickListener(v -> {
                // Taps do nothing until setViewPager has been called.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                    reportTabClick(String.valueOf(index));
                }
            });
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
            tabTexts[i] = text;
            tabIcons[i] = icon;
        }
        ivDot1 = new ImageView(context);
        ivDot2 = new ImageView(context);
        ivDot1.setVisibility(GONE);
        ivDot2.setVisibility(GONE);
        tabs[1].addView(ivDot1, new LinearLayout.LayoutParams(dp(12), dp(12)));
        tabs[1].addView(ivDot2, new LinearLayout.LayoutParams(dp(12), dp(12)));

        timeTip = new TextView(context);
        timeTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        timeTip.setTextColor(Color.WHITE);
        timeTip.setVisibility(INVISIBLE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.TOP | Gravity.START;
        addView(timeTip, tipParams);

        slidingView = new View(context);
        LayoutParams barParams = new LayoutParams(dp(20), dp(3));
        barParams.gravity = Gravity.BOTTOM | Gravity.START;
        addView(slidingView, barParams);
        setSlidingColor(null);
        showTabStyle(0);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setSlidingColor(String selectedColor) {
        slidingView.setBackgroundColor(ColorUtil.parse(selectedColor, R.color.home_default_blue));
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null)
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        mViewPager = viewPager;
        // Removing before adding keeps the listener registered once on repeated calls.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        int count = Math.min(3, mViewPager.getAdapter().getCount());
        for (int i = 0; i < count; i++) {
            CharSequence title = mViewPager.getAdapter().getPageTitle(i);
            if (!TextUtils.isEmpty(title)) {
                tabTexts[i].setText(title);
            }
        }
        showTabStyle(mViewPager.getCurrentItem());
    }

    /** A null title leaves the left text as it is. */
    public void setLeftTitle(String title) {
        if (title != null) {
            tabTexts[0].setText(title);
        }
    }

    /** Stored; applied now and at each page change. */
    public void showLeftIcon(String select, String unSelect) {
        this.selectIcon = select;
        this.unSelectIcon = unSelect;
        showTabStyle(currentPageIndex);
    }

    public void showRightIcon(String select, String unSelect) {
        this.selectRightIcon = select;
        this.unSelectRightIcon = unSelect;
        showTabStyle(currentPageIndex);
    }

    /** The two small icons beside the ticket tab; shown after onRefresh. */
    public void setRightThreeIcon(String dot1, String dot2) {
        this.dotIcon1 = dot1;
        this.dotIcon2 = dot2;
        if (TextUtils.isEmpty(dot1)) {
            ivDot1.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(dot2)) {
            ivDot2.setVisibility(GONE);
        }
    }

    public void onRefresh() {
        showDot(ivDot1, dotIcon1);
        showDot(ivDot2, dotIcon2);
        showTabStyle(currentPageIndex);
    }

    private void showDot(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(GONE);
        } else {
            ImageLoader.with(getContext()).load(url).show(view);
            view.setVisibility(VISIBLE);
        }
    }

    /** Fewer than 3 days hides the tip but keeps its space. */
    public void showTimeTip(int days) {
        if (days < 3) {
            timeTip.setVisibility(View.INVISIBLE);
        } else {
            timeTip.setVisibility(View.VISIBLE);
            timeTip.setText(getContext().getString(R.string.main_tab_trip_crossday_tip, days));
        }
    }

    private void showTabStyle(int position) {
        currentPageIndex = position;
        for (int i = 0; i < 3; i++) {
            boolean selected = i == position;
            tabTexts[i].getPaint().setFakeBoldText(selected);
            tabTexts[i].setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tabTexts[i].invalidate();
        }
        showIcon(tabIcons[0], position == 0 ? selectIcon : unSelectIcon);
        showIcon(tabIcons[1], position == 1 ? selectRightIcon : unSelectRightIcon);
        moveSlidingView(position);
    }

    private void showIcon(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(GONE);
        } else {
            ImageLoader.with(getContext()).load(url).show(view);
            view.setVisibility(VISIBLE);
        }
    }

    private void moveSlidingView(int position) {
        int width = getWidth();
        if (width <= 0) {
            post(() -> {
                if (getWidth() > 0) {
                    moveSlidingView(currentPageIndex);
                }
            });
            return;
        }
        float tabWidth = width / 3f;
        slidingView.setTranslationX(tabWidth * position + (tabWidth - slidingView.getLayoutParams().width) / 2f);
    }

    public void reportTabClick(String index) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("index", index);
        ReportStartService.reportEvent("c_click_ticket_34", parameters);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showTabStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
