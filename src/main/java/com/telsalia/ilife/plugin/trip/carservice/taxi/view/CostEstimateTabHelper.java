/*
 * Drives a Material TabLayout of car-type price estimates, where each tab gets an inflated custom
 * view with a title, a lowest-price subtitle and a count badge. When the TabLayout reports a
 * selection change, the helper restyles the newly selected and unselected tabs, records the
 * selected index in mCurTabPosition, and then notifies an optional listener. setTabStyle sizes the
 * bar and picks fixed or scrolling mode from the tab count. Clipping is turned off down the strip
 * so tab content can draw past its bounds. Positions passed to the update and select methods must
 * name existing tabs that have custom views.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderEstimateEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.PriceUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.widget.CountBadgeView;
import com.telsalia.uilib.utils.UIUtil;
import com.google.android.material.tabs.TabLayout;
import com.tencent.tmmp.plugin.carservice.R;

import unnamed.AndroidUtils;
import unnamed.ScreenUtil2;

public class CostEstimateTabHelper {
    public interface EstimateTabSelectListener {
        void onTabSelected(TabLayout.Tab tab);
    }

    public Context mContext;
    public TabLayout mTabLayout;
    public EstimateTabSelectListener mTabListener;

    /**
     * Last index passed to updateTabView as selected; it starts at 0 before any tab is selected.
     */
    public int mCurTabPosition = 0;

    public CostEstimateTabHelper(Context context, TabLayout tabLayout) {
        mContext = context;
        mTabLayout = tabLayout;
        initTabLayout();
    }

    private View getCustomTabView(Context context, OrderEstimateEntity.EstimateItemEntity itemEntity) {
        // Inflated without a parent because TabLayout attaches it as the tab's custom view.
        ViewGroup customView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_cost_estimate_tab, null);
        // Lets children such as the badge draw beyond this view's bounds.
        customView.setClipChildren(false);

        TextView title = (TextView) customView.findViewById(R.id.tv_title);
        TextView subTitle = (TextView) customView.findViewById(R.id.tv_subTitle);
        CountBadgeView textSwitcher = (CountBadgeView) customView.findViewById(R.id.text_switcher_count);

        title.setText(itemEntity.carType);
        subTitle.setText(mContext.getResources().getString(R.string.taxi_lowest_car_price_for_estimate, PriceUtil.getShowPrice(itemEntity.minPrice)));
        textSwitcher.setCount(itemEntity.tabSelectCarCount);

        return customView;
    }

    private int getMaxTabLayoutWidth() {
        // Screen width less a 16dp margin on each side; at density 1, a 360 px screen gives 328.
        return ScreenUtil2.screenWidth - UIUtil.dp2px(16) * 2;
    }

    /**
     * Each tab takes 100dp when there are up to three tabs and 60dp beyond that, so 3 tabs need
     * 300dp and 4 need 240dp.
     */
    private int getTabLayoutWidth(int tabCounts) {

        int width = tabCounts <= 3 ? AndroidUtils.dipToPx(mContext, 100.0F) : AndroidUtils.dipToPx(mContext, 60.0F);

        return tabCounts * width;
    }

    private void initTabLayout() {
        setNotClipChildren();
        // Unselect does not notify the listener, and reselect does nothing, so select() handles
        // re-selecting the current tab itself.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab.getPosition(), true);
                if (mTabListener != null) {
                    mTabListener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void addTab(OrderEstimateEntity.EstimateItemEntity itemEntity) {
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setCustomView(getCustomTabView(mContext, itemEntity));
        mTabLayout.addTab(tab);
    }

    public void clearTabs() {
        mTabLayout.removeAllTabs();
    }

    public int getCurTabPosition() {
        return mCurTabPosition;
    }

    //tab视图平分整个tablayout
    public void setTabStyle(int mTabNum) {
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The bar scrolls only when the tabs' total width exceeds the available width. At 328
        // units available, six tabs at 60 (360) scroll, while five (300) stay fixed.
        if (getMaxTabLayoutWidth() < getTabLayoutWidth(mTabNum)) {
            //平移tab
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            //静态tab
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        ViewGroup.LayoutParams params = mTabLayout.getLayoutParams();
        if (params != null) {
            // Assumes the TabLayout sits in a LinearLayout. Up to three tabs get their exact
            // summed width, and more tabs fill the parent.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            lp.width = mTabNum <= 3 ? getTabLayoutWidth(mTabNum) : ViewGroup.LayoutParams.MATCH_PARENT;
            mTabLayout.setLayoutParams(lp);
        }
    }

    /**
     * getTabAt returns null for an out-of-range position, so callers must pass an existing tab
     * index. A selected title is bold at 17sp and its subtitle takes the title colour; an
     * unselected title drops to 15sp, non-bold, and its subtitle switches to a different colour.
     */
    public void updateTabView(int position, boolean bSelected) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        View customView = tab.getCustomView();

        TextView title = (TextView) customView.findViewById(R.id.tv_title);
        TextView subTitle = customView.findViewById(R.id.tv_subTitle);

        if (bSelected) {
            mCurTabPosition = position;
            title.getPaint().setFakeBoldText(true);
            title.setTextSize(17);
            title.setTextColor(mContext.getResources().getColor(R.color.C_323233));
            subTitle.setTextColor(mContext.getResources().getColor(R.color.C_323233));
        } else {
            subTitle.setTextColor(mContext.getResources().getColor(R.color.C_969799));
            title.getPaint().setFakeBoldText(false);
            title.setTextSize(15);
            title.setTextColor(mContext.getResources().getColor(R.color.C_323233));
        }
    }

    public void updateTabCount(int position, int count) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        View customView = tab.getCustomView();

        CountBadgeView textSwitcher = customView.findViewById(R.id.text_switcher_count);
        textSwitcher.setCount(count);
    }

    public void setTabListener(EstimateTabSelectListener callback) {
        mTabListener = callback;
    }

    /**
     * If the index is already recorded as current, the tab is only restyled and the listener is
     * not called, because re-selecting through TabLayout reaches only the empty onTabReselected.
     * Any other index goes through TabLayout, so the selection listener runs.
     */
    public void select(int position) {
        if (position == mCurTabPosition) {
            updateTabView(position, true);
        } else {
            mTabLayout.getTabAt(position).select();
        }
    }

    public void setNotClipChildren() {
        // Treats the TabLayout's first child as the tab strip. Clipping is disabled on it and on
        // its first child, so tab content can overflow.
        ViewGroup tabStrip = (ViewGroup) mTabLayout.getChildAt(0);
        tabStrip.setClipChildren(false);
        tabStrip.setClipToPadding(false);
        if (tabStrip.getChildAt(0) instanceof ViewGroup) {
            ((ViewGroup) tabStrip.getChildAt(0)).setClipToPadding(false);
            ((ViewGroup) tabStrip.getChildAt(0)).setClipChildren(false);
        }
    }

}
