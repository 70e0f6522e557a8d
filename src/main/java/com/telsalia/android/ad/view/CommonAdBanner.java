/*
 * Shows a list of ads as a paged image carousel with dot indicators that moves on by itself every
 * five seconds. requestAd stores the ad type and asks AdvertManager for ads. On success,
 * refreshBanner copies them into adInfoList, sizes the pager from the first ad, builds one
 * ImageView per ad and starts play when there are two or more. A Handler loop of MSG_PLAY messages
 * advances the pager; dragging stops it and a finished scroll restarts it. Page changes redraw the
 * dots and report an exposure, but only while the banner is visible in a focused Activity.
 */
package com.telsalia.android.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.R;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.util.AdViewUtils;
import com.telsalia.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonAdBanner extends RelativeLayout {
    /**
     * The banner's own copy of the current ads; refreshBanner replaces its contents rather than
     * keeping the caller's list, and pager page i is built from entry i.
     */
    public List<AdModel> adInfoList = new ArrayList<>();
    public static final int MSG_PLAY = 888;
    /**
     * Delay in milliseconds between automatic advances, so 5000 gives one page change every five
     * seconds.
     */
    public static final int PLAY_TIME = 5000;
    /**
     * 容器上下文
     */
    public Context context = null;
    /**
     * Set by requestAd and passed on to every image load, show report and click report.
     */
    public int adType;
    /**
     * 自动播放状态
     */
    public boolean playing = false;

    public HorizonScrollLayout mHorizonScrollLayout = null;
    public LinearLayout mIndicatorContainer = null;
    /**
     * Left, top, right and bottom padding of the indicator row; readAttrs fills it from XML before
     * init applies it, and the code-only constructor leaves all four at 0.
     */
    public int[] mIndicatorPaddings = new int[]{0, 0, 0, 0};

    public CommonAdBanner(final Context context) {
        super(context);
        init(context);
    }

    public CommonAdBanner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
        init(context);
    }

    public CommonAdBanner(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttrs(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        // In the layout editor nothing is inflated, so every view field stays null.
        if (isInEditMode()) {
            return;
        }
        this.context = context;
        initBanner();
    }

    private void initBanner() {
        // Clearing first lets refreshBanner call this again after an empty result without stacking
        // a second copy of the layout.
        removeAllViews();
        inflate(context, R.layout.common_ad_banner_layout, this);
        mHorizonScrollLayout = findViewById(R.id.banner_view_container);
        mHorizonScrollLayout.setEnableOverScroll(false);
        mHorizonScrollLayout.setLockAllWhenTouch(true);
        mHorizonScrollLayout.setScrollSlop(1.75f);
        mHorizonScrollLayout.setOnTouchScrollListener(new HorizonScrollLayout.OnTouchScrollListener() {
            @Override
            public void onScrollStateChanged(final int scrollState, final int curIndex) {
                // 1：手指拖动中，0：滚动停止
                if (1 == scrollState) {
                    // Dragging cancels the pending advance so the pager does not jump under the
                    // finger; when scrolling settles, startPlay restarts the full five-second
                    // wait.
                    stopPlay();
                } else if (scrollState == 0) {
                    startPlay();
                }
            }

            @Override
            public void onScroll(final View view, final float offsetX, final float offsetY) {

            }

            @Override
            public void onScreenChange(final int curIndex) {
                // updateDots and reportExpose both index into adInfoList, so an empty list skips
                // them.
                if (adInfoList != null && adInfoList.size() > 0) {
                    updateDots(curIndex);
                    reportExpose(curIndex);
                }
            }
        });

        mIndicatorContainer = findViewById(R.id.banner_indicator_container);
        mIndicatorContainer.setPadding(mIndicatorPaddings[0], mIndicatorPaddings[1], mIndicatorPaddings[2], mIndicatorPaddings[3]);
    }

    private boolean isRunning() {
        Context context = getContext();
        // Only an Activity context can count as running; with any other context, exposure reports
        // are always skipped.
        if (context instanceof Activity) {
            return ((Activity) context).hasWindowFocus();
        }
        return false;
    }

    private boolean isShow() {
        // getLocalVisibleRect returns false when no part of the banner is on screen, so exposures
        // count only for a focused, attached and at least partly visible banner.
        return isRunning() && isAttachedToWindow() && getLocalVisibleRect(new Rect());
    }

    private void readAttrs(final Context context, final AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdBannerView);
        // Each missing attribute falls back to 0 pixels.
        mIndicatorPaddings = new int[]{
                typedArray.getDimensionPixelSize(
                        R.styleable.AdBannerView_ad_indicatorPaddingLeft, 0),
                typedArray.getDimensionPixelSize(
                        R.styleable.AdBannerView_ad_indicatorPaddingTop, 0),
                typedArray.getDimensionPixelSize(
                        R.styleable.AdBannerView_ad_indicatorPaddingRight, 0),
                typedArray.getDimensionPixelSize(
                        R.styleable.AdBannerView_ad_indicatorPaddingBottom, 0)
        };
        typedArray.recycle();
    }

    /**
     * 回收内存
     */
    private void recycle() {
        // Removing the pending message and nulling the handler ends the MSG_PLAY loop for good:
        // handleMessage reposts only while handler is non-null, and startPlay then schedules
        // nothing.
        if (handler != null) {
            handler.removeMessages(MSG_PLAY);
            handler = null;
        }
    }

    /**
     * 刷新混排图片，url
     *
     * @param adInfoList 广告列表
     */
    private void refreshBanner(final List<AdModel> adInfoList) {
        // 停止播放
        stopPlay();
        // A null or empty list clears the banner to a transparent, empty view instead of keeping
        // the old ads.
        if (adInfoList != null && adInfoList.size() > 0) {
            this.adInfoList.clear();
            this.adInfoList.addAll(adInfoList);
            if (this.adInfoList.size() > 0) {
                // An earlier empty result removed all children, so the layout is inflated again
                // and the view fields are reassigned before use.
                if (getChildCount() == 0) {
                    initBanner();
                }
                refreshBanner();
            } else {
                // 如果广告列表长度为0
                setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                removeAllViews();
            }
            // Reports the page shown right after the rebuild, so the first visible ad is counted
            // without waiting for a page change.
            reportExpose(mHorizonScrollLayout.getCurScreen());
        } else {
            // 如果广告列表为空
            setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            removeAllViews();
        }
    }

    private void reportExpose(final int curIndex) {
        if (!isShow()) return;
        // curIndex comes from the pager, whose pages were added one per list entry in order, so it
        // indexes adInfoList directly.
        final AdModel adModel = adInfoList.get(curIndex);
        if (adModel == null) return;
        AdvertManager.getInstance().reportShow(adType, adModel, new int[]{curIndex});
    }

    /**
     * 刷新混排图片布局
     */
    private void refreshBanner() {
        mHorizonScrollLayout.removeAllViews();
        // The pager takes the size computed for the first ad, and every page copies that size, so
        // all ads share the first one's dimensions.
        resizeBannerContainer(adInfoList.get(0));
        for (int i = 0; i < adInfoList.size(); i++) {
            final AdModel adInfo = adInfoList.get(i);
            final ImageView imageView = createBannerView(adInfo);
            mHorizonScrollLayout.addView(imageView);
        }
        updateDots(0);
        // Looping and auto-play need at least two pages; with one ad the timer is cancelled and
        // updateDots has drawn no dots.
        if (adInfoList.size() > 1) {
            mHorizonScrollLayout.setCircle(true);
            // 启动播放
            startPlay();
        } else {
            mHorizonScrollLayout.setCircle(false);
            // 停止播放
            stopPlay();
        }
    }

    private ImageView createBannerView(final AdModel adModel) {
        final ImageView imageView = new ImageView(getContext());
        final ViewGroup.LayoutParams layoutParams = mHorizonScrollLayout.getLayoutParams();
        // Runs after resizeBannerContainer, so each image takes the width and height just set on
        // the pager.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AdvertManager.getInstance().loadImage(adType, adModel, imageView, null);
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // ACTION_DOWN is consumed so the gesture continues; a click is handled on
                // ACTION_UP. It reports the page that is current at that moment.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    adModel.motionEvent = event;
                    // 点击广告
                    AdvertManager.getInstance().loadUrl(getContext(), adModel);
                    // The reported index is the pager's current screen at the moment of the tap,
                    // not the position this view was built for.
                    AdvertManager.getInstance().reportClick(adType, adModel, new int[]{mHorizonScrollLayout.getCurScreen()});
                    return true;
                }
                return false;
            }
        });
        return imageView;
    }


    /**
     * 根据屏幕宽度重新调整容器大小
     *
     * @param adModel 广告信息
     */
    private void resizeBannerContainer(final AdModel adModel) {
        // 根据宽高比例和屏幕宽度，重新调整容器大小
        int[] wh = AdViewUtils.getWidthHeight(this, adModel);
        // wh[0] is used as the width and wh[1] as the height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wh[0], wh[1]);
        mHorizonScrollLayout.setLayoutParams(params);
    }

    private void stopPlay() {
        // Only clears the flag and the pending message; the handler itself is kept, so startPlay
        // can resume the loop.
        playing = false;
        if (handler != null) {
            handler.removeMessages(MSG_PLAY);
        }
    }

    private void startPlay() {
        playing = true;
        if (handler != null) {
            // Removing first keeps at most one MSG_PLAY queued, so repeated calls from scroll
            // callbacks reset the five-second wait instead of queueing extra advances.
            handler.removeMessages(MSG_PLAY);
            handler.sendEmptyMessageDelayed(MSG_PLAY, PLAY_TIME);
        }
    }

    public void requestAd(int adType) {
        this.adType = adType;
        AdvertManager.getInstance().requestAd(adType, new AdvertManager.CallbackAdapter() {
            @Override
            public void onFailed(int errorCode, String message) {
                // Results that arrive while the hosting Activity is finishing are ignored.
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                // Failure hides the whole banner; the null check covers an indicator that was
                // never inflated or was already released by onDestroy.
                setVisibility(View.GONE);
                if (mIndicatorContainer != null) {
                    mIndicatorContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<AdModel> adModelList) {
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                // After onDestroy, or in edit mode, the pager is null and the result is dropped.
                if (mHorizonScrollLayout == null) {
                    return;
                }
                if (adModelList != null && !adModelList.isEmpty()) {
                    setVisibility(View.VISIBLE);
                    refreshBanner(adModelList);
                } else {
                    setVisibility(View.GONE);
                    // An empty success is handled as a failure with code 0, which also hides the
                    // indicator row.
                    onFailed(0, "");
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the banner. Each
     * MSG_PLAY advances the pager when playing is set and then reposts itself, so one startPlay
     * keeps the carousel moving every PLAY_TIME ms until stopPlay or recycle removes the message.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PLAY) {
                if (playing) {
                    mHorizonScrollLayout.displayNextScreen();
                }
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_PLAY, PLAY_TIME);
                }
            }
        }
    };

    /**
     * 更新指示器dots
     *
     * @param page 当前所在页面
     */
    private void updateDots(final int page) {
        mIndicatorContainer.removeAllViews();
        // With fewer than two ads the row stays empty, matching the disabled auto-play.
        if (adInfoList.size() < 2) {
            return;
        }
        // 3.5dp on each side puts 7dp between neighbouring dots.
        int padding = DensityUtils.dp2px(3.5f);
        for (int i = 0; i < adInfoList.size(); i++) {
            ImageView iv = new ImageView(getContext());
            iv.setPadding(padding, 0, padding, 0);
            iv.setImageResource(R.drawable.indicator_ad_banner);
            // Only the dot at page is selected; for example, four ads and page 2 give off, off,
            // on, off.
            iv.setSelected(page == i);
            mIndicatorContainer.addView(iv);
        }
    }

    /**
     * Messages are removed first so no queued advance reaches the pager after it is set to null.
     */
    public void onDestroy() {
        recycle();
        if (adInfoList != null) {
            adInfoList.clear();
        }
        if (mHorizonScrollLayout != null) {
            mHorizonScrollLayout.destroy();
            mHorizonScrollLayout.removeAllViews();
            mHorizonScrollLayout = null;
        }

        if (mIndicatorContainer != null) {
            mIndicatorContainer.removeAllViews();
            mIndicatorContainer = null;
        }
        context = null;
    }

    /**
     * 外部暂停自动播放
     */
    public void pause() {
        stopPlay();
    }

    /**
     * 外部恢复自动播放
     */
    public void start() {
        // With zero or one ad there is nothing to rotate, so play restarts only when there are at
        // least two pages.
        if (adInfoList.size() > 1) {
            startPlay();
        }
    }
}
