/*
 * A pager of share cards. setShareData builds one page per share entry, a ShareNormalView when
 * tipTitle is non-empty and a ShareArriveView otherwise, and may append a map page. It then
 * installs SharePagerAdapter and a page listener that drives the indicator and PageSelectListener.
 * showPre and showNext move the pager one page with animation, and upDateMap passes a new bitmap
 * to the small map page. setShareData must run before showNext, which reads pagerAdapter.
 */
package com.telsalia.ilife.util.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqpimsecure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ViewUtils;

public class ShareView extends FrameLayout {

    private ViewPager mViewPager;
    private ArrayList<View> shareViews;
    /**
     * Refreshed from the pager at each use, so it does not track swipes between calls.
     */
    private int currentIndex = 0;
    private View.OnLongClickListener viewLongClickListener;
    private ShareIndicator indicator;
    private SharePagerAdapter pagerAdapter;
    // 地图分享view
    private ShareNormalMapView mapView;

    public ShareView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // 分享详情页面
        View content = inflate(context, R.layout.layout_share_content, this);
        // 滚动分享详情页面
        mViewPager = (ViewPager) content.findViewById(R.id.content_view);
        // 用于分享图分页的滑动
        mViewPager.setPageMargin(ViewUtils.dip2px(getContext(), 40.0F));
    }

    public void setViewLongClick(View.OnLongClickListener longClickListener){
        this.viewLongClickListener = longClickListener;
    }


    /**
     * shareMap1 is the map image bitmap. Each call builds a new page list and adapter, replacing
     * the previous ones.
     */
    public void setShareData(Map<String, String> shareMap, ShareGetContentResponseV2.DataResponse dataResponse, Bitmap shareMap1, ShareWxDialog.MapType mapType, ShareIndicator indicator, PageSelectListener selectListener) {
        List<ShareGetContentResponseV2.ShareDataResponse> shareBeanList = dataResponse.shareBeanList;
        shareViews = new ArrayList<>();
        // A null or empty entry list gives zero pages, and no map page is added even when mapType
        // asks for one.
        if (shareBeanList != null && shareBeanList.size() > 0) {
            int size = shareBeanList.size();
            for (int i = 0; i < size; i++) {
                ShareGetContentResponseV2.ShareDataResponse shareData = shareBeanList.get(i);
                if (!TextUtils.isEmpty(shareData.tipTitle)) {
                    ShareNormalView arriveView = new ShareNormalView(getContext());
                    arriveView.setShareData(shareMap, shareData);
                    shareViews.add(arriveView);
                } else {
                    ShareArriveView arriveView = new ShareArriveView(getContext());
                    arriveView.setShareData(shareMap, shareData);
                    shareViews.add(arriveView);
                }
            }

            // The map page is always appended after all entry pages, so it is the last page.
            if (ShareWxDialog.MapType.MAP == mapType) {
                mapView = new ShareNormalMapView(getContext());
                mapView.setShareData(shareMap, shareMap1);
                shareViews.add(mapView);
            }
            else if (ShareWxDialog.MapType.SCREEN_MAP == mapType) {
                ShareBigMapView mapView = new ShareBigMapView(getContext());
                mapView.setShareData(shareMap, shareMap1);
                shareViews.add(mapView);
            }
        }
        pagerAdapter = new SharePagerAdapter(shareViews);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Reads the field rather than the parameter, so it uses whatever
                // initShareIndicator stored last.
                if(ShareView.this.indicator != null)
                    ShareView.this.indicator.invalidateSelect(i);
                if (selectListener != null) {
                    // With 3 pages, selecting index 2 reports isLast as true.
                    boolean isLast = i == shareViews.size() - 1;
                    selectListener.onPageChange(i, isLast);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Runs after the adapter is set, so the indicator is built from the finished page list.
        initShareIndicator(indicator);
    }

    public void upDateMap(Bitmap map){
        if (mapView!=null){
            mapView.setShareMap(map);
        }
    }

    public void showPre() {
        currentIndex = mViewPager.getCurrentItem();
        // At the first page nothing happens.
        if (currentIndex > 0) {
            int smothIndex = currentIndex - 1;
            mViewPager.setCurrentItem(smothIndex, true);
        }
    }

    public int getCurrentIndex() {
        currentIndex = mViewPager.getCurrentItem();
        if (mViewPager == null) return 0;
        return currentIndex;
    }

    public void showNext() {
        currentIndex = mViewPager.getCurrentItem();
        // With 3 pages at index 2, 2 < 2 fails, so the last page stays put.
        int count = pagerAdapter.getCount() ;
        if (currentIndex < count - 1) {
            int smothIndex = currentIndex + 1;
            mViewPager.setCurrentItem(smothIndex, true);
        }
    }

    public void initShareIndicator(ShareIndicator indicator) {
        this.indicator = indicator;
        // The indicator is always stored, but it is only built when there is more than one page.
        if (indicator != null && shareViews!=null && shareViews.size() > 1) {
            indicator.initIndicator(shareViews, 0);
        }
    }


    public interface PageSelectListener{
        void onPageChange(int index, boolean needShowBian);
    }

    /**
     * Uses the same list object as shareViews, so the page count and the listener's isLast check
     * agree.
     */
    public class SharePagerAdapter extends PagerAdapter {

        private final ArrayList<View> views;

        public SharePagerAdapter(ArrayList<View> shareViews) {
            views = shareViews;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View contentView = views.get(position);
            // Each page is a single reused view, so it is removed from the container before
            // addView, which would throw for a view that already has a parent.
            if(contentView.getParent() != null){
                container.removeView(contentView);
            }
            container.addView(contentView);
            // The lambda reads the field at click time, so a later setViewLongClick still applies;
            // returning false leaves the long click unconsumed.
            contentView.setOnLongClickListener(v -> {
                if (viewLongClickListener != null) {
                    viewLongClickListener.onLongClick(v);
                }
                return false;
            });
            return contentView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is only detached; it stays in the list and is reused when the page is
            // created again.
            container.removeView(views.get(position));
        }
    }
}
