package com.telsalia.ilife.plugin.sessionmanager.view.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of ready-made views: each view is one page of an inner ViewPager. setBannerView swaps
 * the whole page set; the page data is kept beside the views.
 */
public class CrgtBanner extends FrameLayout {

    private final ViewPager viewPager;
    private final List<View> pageViews = new ArrayList<>();
    private final List<CustomViewsInfo> pageData = new ArrayList<>();
    private final BannerAdapter adapter = new BannerAdapter();
    private ViewPager.OnPageChangeListener pageChangeListener;

    public CrgtBanner(Context context) {
        this(context, null);
    }

    public CrgtBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrgtBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
    }

    /**
     * Replaces the pages. The lists are copied, so the caller may clear and refill its own lists
     * afterwards.
     */
    public void setBannerView(List<? extends View> views, List<? extends CustomViewsInfo> data) {
        pageViews.clear();
        pageData.clear();
        if (views != null) {
            pageViews.addAll(views);
        }
        if (data != null) {
            pageData.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (viewPager.getCurrentItem() >= pageViews.size() && !pageViews.isEmpty()) {
            viewPager.setCurrentItem(0, false);
        }
    }

    public List<CustomViewsInfo> getBannerData() {
        return pageData;
    }

    public void setBannerCurrentItem(int item, boolean smoothScroll) {
        if (item >= 0 && item < pageViews.size()) {
            viewPager.setCurrentItem(item, smoothScroll);
        }
    }

    public int getBannerCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Only one listener is kept; a new one replaces the last. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            // A page view may still sit in an earlier container (the views are reused).
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            int index = pageViews.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
