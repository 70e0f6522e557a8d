/*
 * Auto-scrolling ad carousel. requestAd asks AdvertManager for ads, and setPages sizes the pager
 * from the first ad's aspect ratio, builds one indicator dot per ad, fills MZPagerAdapter and
 * starts the loop when more than one ad exists. mLoopRunnable advances the pager every five
 * seconds through mHandler; touches, visibility changes and window attach and detach stop or
 * restart it through start() and pause(), which share hasStart and mIsAutoPlay. Each selected page
 * reports an exposure when the view is shown in a focused Activity, and a single ad reports from
 * start(). A third-party result with provider 6 is handed to BeiZiBannerAd.
 */
package com.telsalia.android.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.R;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.model.ThirdInfoModel;
import com.telsalia.android.ad.third.beizi.BeiZiBannerAd;
import com.telsalia.android.ad.third.topon.TopOnBannerAd;
import com.telsalia.android.ad.util.AdViewUtils;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.util.DensityUtils;

import java.util.List;

import unnamed.ResUtil2;

public class AdBannerView extends RelativeLayout {
    public CustomViewPager mViewPager;

    public LinearLayout mIndicatorContainer;

    public ViewPager.OnPageChangeListener mOnPageChangeListener;

    public MZPagerAdapter mAdapter;

    /**
     * Set by requestAd and passed on to setData and reportShow; the value 64 marks a map banner
     * for BeiZi.
     */
    public int mAdType = 0;
    /**
     * When false the loop keeps rescheduling itself but does not move the pager, so a drag skips
     * ticks rather than ending the loop.
     */
    public boolean mIsAutoPlay = true;

    public static final int BANNER_DURATION = 5000;

    public static final int BANNER_ANIMATION_DURATION = 800;

    /**
     * Holds an adapter position rather than an ad index; the indicator and exposure code reduce it
     * modulo the real count.
     */
    public int mCurrentItem = 0;

    public Handler mHandler = new Handler();

    /**
     * Last down, move or outside event seen while looping, exposed through getMotionEvent.
     */
    public MotionEvent motionEvent;

    public boolean mIsCanLoop = false;

    /**
     * Stays all zeros for the one-argument constructor, which skips readAttrs.
     */
    public int[] mIndicatorPaddings = new int[]{0, 0, 0, 0};

    public TopOnBannerAd topOnAdManager;

    /**
     * Re-posts itself on every run, so it keeps ticking until pause() removes it.
     */
    public final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter.getRealCount() <= 1) {
                return;
            }

            if (mIsAutoPlay) {
                mCurrentItem = mViewPager.getCurrentItem();
                mCurrentItem++;
                // Instead of moving onto the last adapter position, the loop jumps back to
                // position 0, and that jump is made without animation.
                if (mCurrentItem == mAdapter.getCount() - 1) {
                    mCurrentItem = 0;
                }
                mViewPager.setCurrentItem(mCurrentItem, mCurrentItem == 0 ? false : true);
            }
            mHandler.postDelayed(this, BANNER_DURATION);
        }
    };

    public AdBannerView(Context context) {
        super(context);
        init();
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
        init();
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
        init();
    }

    private void init() {
        // Inflating attaches the layout to this view, which the findViewById calls below rely on.
        RelativeLayout.inflate(getContext(), R.layout.mz_banner_normal_layout, this);

        setClipChildren(true);
        mViewPager = (CustomViewPager) findViewById(R.id.mzbanner_vp);
        // Keeps up to four pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setScrollerDuration(BANNER_ANIMATION_DURATION);
        mViewPager.setClipChildren(true);
        mAdapter = new MZPagerAdapter(this);
        mViewPager.setAdapter(mAdapter);

        mIndicatorContainer = (LinearLayout) findViewById(R.id.banner_indicator_container);
        // In the attribute constructors readAttrs runs before init, so these paddings are the ones
        // read from XML.
        mIndicatorContainer.setPadding(mIndicatorPaddings[0], mIndicatorPaddings[1], mIndicatorPaddings[2], mIndicatorPaddings[3]);

        // Created here but attached in setPages only when more than one ad exists.
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mIsAutoPlay = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mIsAutoPlay = true;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                int realCount = mAdapter.getRealCount();
                // Maps an adapter position to an ad index, e.g. 3 ads and position 7 give 7 % 3 =
                // 1; the indicator has one child per ad, so every index exists.
                int p = mCurrentItem % realCount;
                for (int i = 0; i < realCount; i++) {
                    mIndicatorContainer.getChildAt(i).setSelected(i == p);
                }

                reportExpose(p);
            }
        };
    }

    private void initIndicator(int size) {
        mIndicatorContainer.removeAllViews();
        int padding = DensityUtils.dp2px(3.5f);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding(padding, 0, padding, 0);
            imageView.setImageResource(R.drawable.indicator_ad_banner);
            mIndicatorContainer.addView(imageView);
        }
        // setPages returns early on an empty list, so size is never 0 here; mCurrentItem may still
        // hold the position from an earlier data set.
        int p = mCurrentItem % size;
        mIndicatorContainer.getChildAt(p).setSelected(true);
    }

    private boolean isRunning() {
        Context context = getContext();
        if (context instanceof Activity) {
            // Any context that is not an Activity makes isShow() false, so no exposure is ever
            // reported for it.
            return ((Activity) context).hasWindowFocus();
        }
        return false;
    }

    private boolean isShow() {
        return isRunning() && isAttachedToWindow() && isShown();
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdBannerView);
        mIndicatorPaddings = new int[]{
                typedArray.getDimensionPixelSize(R.styleable.AdBannerView_ad_indicatorPaddingLeft, 0),
                typedArray.getDimensionPixelSize(R.styleable.AdBannerView_ad_indicatorPaddingTop, 0),
                typedArray.getDimensionPixelSize(R.styleable.AdBannerView_ad_indicatorPaddingRight, 0),
                typedArray.getDimensionPixelSize(R.styleable.AdBannerView_ad_indicatorPaddingBottom, 0)
        };
        typedArray.recycle();
    }

    private void reportExpose(int position) {
        if (!isShow()) {
            return;
        }
        final AdModel adModel = mAdapter.getRealData(position);
        if (null == adModel) {
            return;
        }
        // The position passed on is the ad index, not the adapter position.
        AdvertManager.getInstance().reportShow(mAdType, adModel, new int[]{position});
    }

    private void setPages(List<AdModel> datas) {
        if (datas.isEmpty()) {
            return;
        }
        // Stops the old loop so it cannot advance the pager while the data is replaced.
        pause();
        int[] widthHeight = AdViewUtils.getWidthHeight(this, datas.get(0));
        // LayoutParams resolves to RelativeLayout.LayoutParams here; the width comes from this
        // view's own available width.
        mViewPager.setLayoutParams(new LayoutParams(widthHeight[0], widthHeight[1]));
        initIndicator(datas.size());


        mAdapter.setData(mAdType, datas);
        // Clearing first keeps repeated setPages calls from stacking listeners; with one ad none
        // is attached, so start() reports the exposure instead.
        mViewPager.clearOnPageChangeListeners();
        mIsCanLoop = datas.size() > 1;
        if (mIsCanLoop) {
            mViewPager.setCurrentItem(mAdapter.getStartSelectItem(), false);
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            mIndicatorContainer.setVisibility(View.VISIBLE);
            start();
        } else {
            mViewPager.setCurrentItem(0, false);
            mIndicatorContainer.setVisibility(View.GONE);
            // With mIsCanLoop false, start() only reports the single ad's exposure.
            start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A single ad has no loop to pause, so touches pass straight through.
        if (!mIsCanLoop) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                motionEvent = ev;
                int left = mViewPager.getLeft();
                int right = mViewPager.getRight();
                float currX = ev.getRawX();
                // Pauses only when the raw touch x is within [pager left, pager right).
                if (currX >= left && currX < right) {
                    pause();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger resumes the loop, and so does a cancel, which the banner gets
                // in place of the lift when a parent takes the touch over.
                start();
                break;
        }
        // The event is always forwarded, so the pager still receives the swipe that paused the
        // loop.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void dispatchVisibilityChanged(View changedView, int visibility) {
        super.dispatchVisibilityChanged(changedView, visibility);
        if (!mIsCanLoop) {
            return;
        }
        // Called for visibility changes of this view or any ancestor.
        if (visibility == VISIBLE) {
            start();
        } else {
            pause();
        }
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsCanLoop) {
            start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    /**
     * True while start() has a copy of mLoopRunnable queued, which keeps start() from posting a
     * second copy.
     */
    public boolean hasStart = false;
    public void pause() {
        // Always clears mIsAutoPlay, even when nothing is queued.
        mIsAutoPlay = false;
        if (hasStart) {
            hasStart = false;
            mHandler.removeCallbacks(mLoopRunnable);
        }
    }

    public void requestAd(int adType) {
        mAdType = adType;
        AdvertManager.getInstance().requestAd(adType, new AdvertManager.CallbackAdapter() {
            @Override
            public void onSuccess(List<AdModel> models) {
                // Results arriving after the Activity starts finishing are dropped.
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                if (models == null || models.isEmpty()) {
                    // An empty or null list takes the failure path with code 0.
                    onFailed(0, "");
                } else {
                    setVisibility(VISIBLE);
                    setPages(models);
                }
            }

            @Override
            public void onFailed(int code, String e) {
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                setVisibility(GONE);
                mIndicatorContainer.setVisibility(GONE);
            }

            @Override
            public void onSuccess(ThirdInfoModel thirdInfoModel) {
                super.onSuccess(thirdInfoModel);
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                if (thirdInfoModel == null) {
                    onFailed(0, "");
                    return;
                }
                setVisibility(VISIBLE);
                int provider = thirdInfoModel.provider;
                // Only provider 6 loads an ad; other providers just make the view visible. This
                // path needs the context to be an Activity for the cast.
                if (provider == 6) {
                    BeiZiBannerAd bannerAd = new BeiZiBannerAd();
                    boolean isMapBanner = mAdType == 64;
                    bannerAd.loadBannerAd((Activity) getContext(), getContext(), thirdInfoModel.providerAdTypeId, 0, AdBannerView.this, isMapBanner);
                }
            }
        });
    }


    public void start() {
        if (mAdapter == null) {
            return;
        }
        if (mIsCanLoop) {
            mIsAutoPlay = true;
            if (!hasStart) {
                hasStart = true;
                mHandler.removeCallbacks(mLoopRunnable);
                // The delay equals BANNER_DURATION, so the first advance comes five seconds after
                // start.
                mHandler.postDelayed(mLoopRunnable, 5000);
            }
        } else {
            // Every start() call with one ad reports its exposure again, subject to isShow().
            if (mAdapter.getRealCount() == 1) {
                reportExpose(0);
            }
        }
    }


    /**
     * Same flow as requestAd(int), but a third-party result only sets the given imageView's
     * background and loads no ad; provider 5 is merely logged.
     */
    public void requestAd(int adType, ImageView imageView) {
        mAdType = adType;
        AdvertManager.getInstance().requestAd(adType, new AdvertManager.CallbackAdapter() {
            @Override
            public void onSuccess(List<AdModel> models) {
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                if (models == null || models.isEmpty()) {
                    onFailed(0, "");
                } else {
                    setVisibility(VISIBLE);
                    setPages(models);
                }
            }

            @Override
            public void onFailed(int code, String e) {
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                setVisibility(GONE);
                mIndicatorContainer.setVisibility(GONE);
            }

            @Override
            public void onSuccess(ThirdInfoModel thirdInfoModel) {
                super.onSuccess(thirdInfoModel);
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                if (thirdInfoModel == null) {
                    onFailed(0, "");
                    return;
                }
                setVisibility(VISIBLE);
                // imageView is captured by the callback and must be non-null when a third-party
                // result arrives.
                imageView.setBackground(ResUtil2.getDrawable2(R.drawable.ic_ad_back));
                if (thirdInfoModel.provider == 5) {
                    CRGTLog.e("anythink", "-------------出现两个？");
                }
            }
        });
    }

}
