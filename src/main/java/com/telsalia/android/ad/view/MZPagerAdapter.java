/*
 * Builds one image page per ad for a ViewPager banner and makes the pages loop. With more than one
 * ad, the reported count is the real count times a fixed factor, and instantiateItem maps each
 * virtual position back to an ad with a modulo. getStartSelectItem gives a middle start page that
 * lines up with the first ad. setData must run before any page is built, and finishUpdate jumps
 * back to page 0 once the last virtual page is reached.
 */
package com.telsalia.android.ad.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.List;

public class MZPagerAdapter extends PagerAdapter {

    public static final String TAG = "MZPagerAdapter";
    /**
     * With 3 ads getCount returns 1500 virtual pages, while a single ad gives 1, so one ad never
     * loops.
     */
    public static final int LOOPER_COUNT_FACTOR = 500;
    public AdBannerView adBannerView;
    public int mAdType;
    public List<AdModel> mDatas;

    public MZPagerAdapter(AdBannerView adBannerView) {
        this.adBannerView = adBannerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (getCount() > 1) {
            if (container instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) container;
                // On the last virtual page the pager snaps to page 0 without animation, and any
                // IllegalStateException from the pager is logged rather than thrown.
                if (viewPager.getCurrentItem() == getCount() - 1) {
                    try {
                        viewPager.setCurrentItem(0, false);
                    } catch (IllegalStateException e) {
                        CRGTLog.printErrStackTrace(TAG, e);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount * LOOPER_COUNT_FACTOR : realCount;
    }

    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public AdModel getRealData(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    public int getStartSelectItem() {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // 从循环总数的中间位置开始，并向上对齐到 realCount 的整数倍，
        // 使起始项对应数据集的第一个元素，即索引0
        int targetIndex = realCount * LOOPER_COUNT_FACTOR / 2;
        int mod = targetIndex % realCount;
        // For 3 ads targetIndex is 3 * 500 / 2 = 750, and 750 % 3 is 0, so page 750 shows the ad
        // at index 0.
        if (mod == 0) {
            return targetIndex;
        }
        return targetIndex + realCount - mod;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, virtual position 751 with 3 ads maps to ad index 1.
        int real = position % getRealCount();
        View view = getView(container, real);
        container.addView(view);
        return view;
    }

    private View getView(ViewGroup container, int position) {
        final AdModel adModel = mDatas.get(position);
        ImageView imageView = new ImageView(container.getContext());
        ViewGroup.LayoutParams padd = container.getLayoutParams();
        // Each page takes the container's own width and height so the image fills the banner.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(padd.width, padd.height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AdvertManager.getInstance().loadImage(mAdType, adModel, imageView, null);
        // A click copies the banner's motion event onto the ad before opening its URL, then
        // reports the click with the real index, not the virtual one.
        imageView.setOnClickListener(v -> {
            adModel.motionEvent = adBannerView.getMotionEvent();
            AdvertManager.getInstance().loadUrl(container.getContext(), adModel);
            AdvertManager.getInstance().reportClick(mAdType, adModel, new int[]{position});
        });
        return imageView;
    }

    public void setData(int adType, List<AdModel> data) {
        this.mAdType = adType;
        mDatas = data;
        // Notifying makes the pager read getCount again, since the looped count depends on the new
        // list size.
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page key is the view itself, matching what instantiateItem returns and destroyItem
        // removes.
        return view == o;
    }

}
