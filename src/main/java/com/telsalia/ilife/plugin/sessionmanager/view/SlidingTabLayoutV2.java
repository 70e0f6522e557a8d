/*
 * A two-tab header bound to a ViewPager. Tapping the left or right area moves the pager to page 0
 * or 1 and reports a click event. Page selection, from a tap or a swipe, restyles both tabs
 * through showTextStyle. Tab titles are copied from the adapter's page titles when setViewPager is
 * called. Icon URLs stored by showLeftIcon and showRightIcon are read only on the next restyle,
 * either a page change or the back view's draw-complete callback re-running initView. A one-shot
 * layout listener records the widths of the sliding view and the right tab.
 */
package com.telsalia.ilife.plugin.sessionmanager.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil;

import java.util.HashMap;

import unnamed.ResUtil2;

public class SlidingTabLayoutV2 extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Kept GONE. Its draw-complete callback re-applies the left-selected style.
     */
    public final RectBack mBackView;

    public final View mContent, mSlidingView;
    public final RelativeLayout llLeft, rlRight;
    public final ImageView ivleftIcon, ivRightIcon;
    public final TextView mTabLeft, mTabRight,timeTip;
    public ViewPager mViewPager;
    public FrameLayout fl_content;
    public int currentPageIndex = 0;
    /**
     * Both widths stay 0 until the first global layout of fl_content has run.
     */
    public int mSlidingWidth, mTabRightWidth;

    public OnSliedingTabListener onSliedingTabListener;
    /**
     * Null or empty values fall back to bundled drawables in showTextStyle.
     */
    public String selectIcon, unSelectIcon, selectRightIcon, unSelectRightIcon;
    public LinearLayout leftBg;
    public ImageLinearLayout rightBg;

    public SlidingTabLayoutV2(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContent = LayoutInflater.from(context).inflate(R.layout.home_star_sliding, this);
        fl_content = mContent.findViewById(R.id.fl_content);
        mBackView = mContent.findViewById(R.id.back);     // 用于颜色绘制完成之后回调
        mBackView.setVisibility(GONE);
        mTabLeft = mContent.findViewById(R.id.tab_left);
        llLeft = mContent.findViewById(R.id.ll_left);
        ivleftIcon = mContent.findViewById(R.id.iv_left_icon);
        ivRightIcon = mContent.findViewById(R.id.iv_right_icon);
        rlRight = mContent.findViewById(R.id.rl_right);
        mTabRight = mContent.findViewById(R.id.tab_right);
        timeTip = mContent.findViewById(R.id.tv_time_tip);
        mSlidingView = mContent.findViewById(R.id.view_sliding);
        leftBg = mContent.findViewById(R.id.left_select_bg);
        rightBg = mContent.findViewById(R.id.right_select_bg);

        // Clicks do nothing until setViewPager has stored a pager. Restyling comes from
        // onPageSelected, not from here. ViewPager dispatches no selection when the item is
        // already current, so tapping the selected tab only sends the report.
        rlRight.setOnClickListener(v -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(1);
                reportTabClick("1");
            }
        });

        llLeft.setOnClickListener(v -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(0);
                reportTabClick("0");
            }
        });

        // The listener removes itself after its first call, so the widths reflect the first layout
        // only and later size changes are not picked up.
        fl_content.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mSlidingWidth = mSlidingView.getWidth();
                        mTabRightWidth = rlRight.getWidth();
                        fl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        mBackView.setDrawComplete(() -> {
            initView();
        });
        // Applies the left-selected style at once, before any pager is attached.
        initView();
    }


    /**
     * Swaps bold text, text colour, background and icon between the two sides. When isRight is
     * true, the right tab becomes bold and dark, the left tab turns gray, and the selection
     * drawable moves to rightBg. Both icons are made visible in every branch; only the image
     * source differs.
     */
    private void showTextStyle(boolean isRight) {
        if (isRight) {
            mTabRight.getPaint().setFakeBoldText(true);
            mTabRight.setTextColor(Color.parseColor("#FF323233"));
            mTabLeft.getPaint().setFakeBoldText(false);
            mTabLeft.setTextColor(Color.parseColor("#7A8599"));
            // With the right tab selected, the left side shows the unselected URL, or the gray
            // logo drawable when that URL is empty.
            if (unSelectIcon != null && !TextUtils.isEmpty(unSelectIcon)) {
                ImageLoader.with(getContext()).load(unSelectIcon).show(ivleftIcon);
                ivleftIcon.setVisibility(VISIBLE);
            } else {
                ivleftIcon.setVisibility(VISIBLE);
                ImageLoader.with(getContext()).load(R.drawable.home_train_gray_logo_icon).show(ivleftIcon);
            }


            if (!TextUtils.isEmpty(selectRightIcon)) {
                ImageLoader.with(getContext()).load(selectRightIcon).show(ivRightIcon);
                ivRightIcon.setVisibility(VISIBLE);
            } else {
                ImageLoader.with(getContext()).load(R.drawable.slidingtab_righticon_select).show(ivRightIcon);
                ivRightIcon.setVisibility(VISIBLE);
            }
            leftBg.setBackground(null);
            rightBg.setBackgroundResource(R.drawable.left_select);

        } else {
            leftBg.setBackgroundResource(R.drawable.left_select);
            rightBg.setBackground(null);
            mTabRight.getPaint().setFakeBoldText(false);
            mTabRight.setTextColor(Color.parseColor("#7A8599"));
            mTabLeft.getPaint().setFakeBoldText(true);
            mTabLeft.setTextColor(Color.parseColor("#FF323233"));
            if (selectIcon != null && !TextUtils.isEmpty(selectIcon)) {
                ImageLoader.with(getContext()).load(selectIcon).show(ivleftIcon);
                ivleftIcon.setVisibility(VISIBLE);
            } else {
                ivleftIcon.setVisibility(VISIBLE);
                ImageLoader.with(getContext()).load(R.drawable.left_buyticket_icon).show(ivleftIcon);
            }

            // With the left tab selected, the right icon uses the unselected URL, or the bundled
            // unselect drawable when that URL is empty.
            if (!TextUtils.isEmpty(unSelectRightIcon)) {
                ImageLoader.with(getContext()).load(unSelectRightIcon).show(ivRightIcon);
                ivRightIcon.setVisibility(VISIBLE);
            } else {
                ivRightIcon.setVisibility(VISIBLE);
                ImageLoader.with(getContext()).load(R.drawable.slidingtab_righticon_unselect).show(ivRightIcon);
            }
        }
    }

    private void showToLeftAnimator() {
        showTextStyle(false);
    }

    /**
     * Called from onPageSelected for every position other than 0, so pages past index 1 also show
     * the right tab as selected.
     */
    public void showToRightAnimator() {
        int tab_left_half_width = llLeft.getWidth() / 2;
        int slidingView_half_width = mSlidingWidth / 2;
        showTextStyle(true);
    }

    public void initView() {
        showTextStyle(false);
    }

    /**
     * A null or empty colour uses the default blue directly. Otherwise the string goes to
     * ColorUtil.parse together with the same default colour resource.
     */
    public void setSlidingColor(String selectedColor) {
        if (selectedColor == null || selectedColor.isEmpty()) {
            mSlidingView.setBackgroundColor(ResUtil2.getColor2(R.color.home_default_blue));
        } else {
            mSlidingView.setBackgroundColor(ColorUtil.parse(selectedColor, R.color.home_default_blue));
        }
    }

    /**
     * Throws IllegalStateException when the pager or its adapter is null. Removing before adding
     * keeps this view registered only once when the same pager is passed again.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null)
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        mViewPager = viewPager;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        setTabText();
    }

    /**
     * Page 0's title goes to the left tab and every later page's title to the right tab. With
     * titles "A", "B", "C", the left tab shows A and the right tab shows C. The loop stops at the
     * first null title, so later tabs keep their earlier text.
     */
    private void setTabText() {
        if (mViewPager == null || mViewPager.getAdapter() == null)
            return;
        int size = mViewPager.getAdapter().getCount();
        for (int i = 0; i < size; i++) {
            CharSequence tabText = mViewPager.getAdapter().getPageTitle(i);
            if (tabText == null)
                return;
            if (i == 0)
                mTabLeft.setText(tabText.toString());
            else
                mTabRight.setText(tabText.toString());
        }
    }

    public void refresh() {
    }

    /**
     * A null title is ignored. The text set here is overwritten if setViewPager runs again.
     */
    public void setLeftTitle(String title) {
        if (title != null) {
            mTabLeft.setText(title);
        }
    }

    /**
     * Only stores the URLs. Nothing redraws until the next page selection or draw-complete
     * callback.
     */
    public void showLeftIcon(String select, String unSelectIcon) {
        this.selectIcon = select;
        this.unSelectIcon = unSelectIcon;
    }

    public void showRightIcon(String select, String unSelectIcon) {
        this.selectRightIcon = select;
        this.unSelectRightIcon = unSelectIcon;

    }

    /**
     * Below 3 days the tip is hidden but still takes layout space. For example, days = 3 shows the
     * formatted string with 3 filled in.
     */
    public void showTimeTip(int days) {
        if (days < 3) {
            timeTip.setVisibility(View.INVISIBLE);
        } else {
            timeTip.setVisibility(View.VISIBLE);
            timeTip.setText(getContext().getString(R.string.main_tab_trip_crossday_tip, days));
        }
    }

    /**
     * Scroll offsets are ignored, so the tab style switches all at once on selection rather than
     * following the drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Position 0 selects the left style, and any other position selects the right style.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            showToLeftAnimator();
        } else {
            showToRightAnimator();
        }
    }

    /**
     * Sends a fixed event name with the tab index as a string: "0" from the left click handler and
     * "1" from the right.
     */
    public void reportTabClick(String index) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("index", index);
        ReportStartService.reportEvent("c_click_ticket_34", parameters);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setOnSliedingTabListener() {

    }

    public interface OnSliedingTabListener {
        void onSliedingPos(int pos);
    }

}
