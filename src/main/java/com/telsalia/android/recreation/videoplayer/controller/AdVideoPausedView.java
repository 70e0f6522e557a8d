/*
 * Shows an ad in an overlay that starts hidden above the video player. `requestData` first asks
 * `AdManager` for an ad at position 18. If that yields a usable first ad with an image, the ad
 * goes into the common layout through `setAdImage`. On an error or an unusable list, `getNUAd`
 * loads a native unified ad through `NuAdLoader`, and `bindNUAd` shows it in the native container.
 * The two kinds share one rule: once `adData` is set, the native ad is never bound. The
 * `fullScreen` and `detached` flags carry state between the size methods, the native ad callback
 * and the window lifecycle.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsalia.android.recreation.R;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdCallback;
import unnamed.AdImage;
import unnamed.AdInfo;
import unnamed.AdManager;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.NuAdLoader;
import unnamed.StatisticsReporter;

public class AdVideoPausedView extends RelativeLayout {

    private ImageView pauseAdImage;
    /**
     * The first ad from `AdManager`. While it is non-null, `bindNUAd` does nothing, and the size
     * methods use the common-ad dimensions.
     */
    private AdInfo adData;

    private View commonAdLayout;
    private NativeAdContainer nuAdContainer;
    /**
     * Holds the mode set last by `onEnterFullScreenMode` or `onExitFullScreenMode`. `bindNUAd`
     * reads it to apply the right size to a native ad that arrives later.
     */
    private boolean fullScreen = false;

    /**
     * True from `onDetachedFromWindow` until the next attach. While it is set, no native ad is
     * requested, and any native ad that arrives is destroyed instead of kept.
     */
    private boolean detached = false;
    /**
     * The native ad currently held. It is destroyed when a different one replaces it or when the
     * view detaches.
     */
    private NativeUnifiedADData nuAdData;

    public AdVideoPausedView(Context context) {
        super(context);
        initView(context);
    }

    public AdVideoPausedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdVideoPausedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AdVideoPausedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Both close buttons only hide the view; they clear neither ad. A later
     * `setVisibility(VISIBLE)` therefore shows the same ad again.
     */
    private void initView(Context context) {
        inflate(context, R.layout.video_pause_ad_layout, this);
        findViewById(R.id.iv_video_pause_ad_close).setOnClickListener(v -> {
            setVisibility(GONE);
        });

        pauseAdImage = findViewById(R.id.iv_video_pause_ad_image);
        commonAdLayout = findViewById(R.id.common_ad_layout);
        nuAdContainer = findViewById(R.id.nu_ad_layout);
        findViewById(R.id.nu_ad_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

        // This goes through the overridden `setVisibility`. With `GONE` it does only the
        // superclass work, because the reload and exposure logic runs only for `VISIBLE`.
        setVisibility(GONE);
    }

    /**
     * The three ids are sent as strings in the parameter map. Each request and report in this
     * class uses ad position 18.
     */
    public void requestData(int vid, int esource, int videoType) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", String.valueOf(vid));
        params.put("esource", String.valueOf(esource));
        params.put("videoType", String.valueOf(videoType));

        AdManager.getInstance().requestAdWithParams(18, params, new AdCallback() {
            @Override
            public void onSuccess(Object result) {
                List<AdInfo> adList = (List<AdInfo>) result;
                onAdListLoaded(adList);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                getNUAd();
            }

            public void onAdListLoaded(List<AdInfo> list) {
                // Only the first entry is used. A null or empty list, a null first entry, or a
                // first entry with no image URL all fall back to the native ad. For example, a
                // list of two ads whose first has an empty `imageUrl` goes to `getNUAd` even
                // though the second ad has one.
                if (list == null || list.isEmpty() || list.get(0) == null || TextUtils.isEmpty(list.get(0).imageUrl)) {
                    getNUAd();
                    return;
                }
                // `adData` is set before the image loads, so from here on `bindNUAd` returns
                // early, whether or not the load succeeds.
                adData = list.get(0);
                setAdImage(adData);
            }
        });
    }

    private void getNUAd() {
        // A request made after detach is dropped, so no native ad is created for a view that is
        // off the window.
        if (detached) return;

        NuAdLoader.instance.loadNuAd(getContext(), new NuAdLoader.Callback() {
            @Override
            public void onAdDataReceived(NativeUnifiedADData adData) {
                // A previously received ad is destroyed before being replaced, and an ad that
                // arrives after detach is destroyed rather than kept.
                if (nuAdData != null && nuAdData != adData)
                    nuAdData.destroy();
                // Inside this callback `adData` is the parameter, not the `AdInfo` field. An ad
                // that arrives after detach is destroyed, and the field is left null.
                if (detached) {
                    nuAdData = null;
                    adData.destroy();
                    return;
                }
                nuAdData = adData;

                // This binds only if `requestData` has not stored an own ad in the meantime.
                bindNUAd();
            }
        });
    }

    private void bindNUAd() {
        // The view binds only when there is no own ad and a native ad is held.
        if (adData != null || nuAdData == null) return;

        commonAdLayout.setVisibility(GONE);
        nuAdContainer.setVisibility(VISIBLE);

        List<View> adClickableViews = new ArrayList<>();
        // The poster image is the only view registered as clickable for the native ad.
        ImageView posterImgView = findViewById(R.id.img_poster);
        adClickableViews.add(posterImgView);
        // The title is read once and sent as "title" with each exposure and click report from the
        // listener below.
        String id = nuAdData.getTitle();

        nuAdData.bindAdToView(getContext(), nuAdContainer, null, adClickableViews);
        // Exposure and click go to `StatisticsReporter` with `AD_TYPE` 18. Errors and status
        // changes are only logged.
        nuAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Logger.i("pause_ad", "onADExposed");
                StatisticsReporter.report("c_show_business_10",
                        "AD_TYPE", "18",
                        "title", id);
            }

            @Override
            public void onADClicked() {
                Logger.i("pause_ad", "onADClicked");
                StatisticsReporter.report("c_click_business_47",
                        "AD_TYPE", "18",
                        "title", id);
            }

            @Override
            public void onADError(AdError adError) {
                Logger.i("pause_ad", "onADError");
            }

            @Override
            public void onADStatusChanged() {
                Logger.i("pause_ad", "onADStatusChanged");
            }
        });

        ImageLoader.with(getContext())
                .load(nuAdData.getImgUrl())
                .into(posterImgView);

        // This reapplies the current mode's size. With `adData` null and `nuAdData` set, both size
        // methods pick the native-ad dimensions.
        if (fullScreen)
            onEnterFullScreenMode();
        else
            onExitFullScreenMode();
    }

    /**
     * `images` must hold at least one entry. The size is half the image size in dp, converted to
     * pixels with integer division. For example, an image of 640 by 361 gives `dp2px(320)` by
     * `dp2px(180)`.
     */
    private void setAdImage(final AdInfo adInfo) {
        final AdImage adImage = adInfo.images.get(0);

        int w = DensityUtils.dp2px(adImage.iWidth / 2);
        int h = DensityUtils.dp2px(adImage.iHeight / 2);
        pauseAdImage.setLayoutParams(new LayoutParams(w, h));
        // The common layout is shown and the click handler attached only after a successful load.
        // A click opens the ad and reports it with index 0.
        AdManager.getInstance().loadImage(getContext(), 18, adInfo, pauseAdImage, new AdManager.Callback() {
            @Override
            public void onResult(boolean success) {
                if (!success) return;

                commonAdLayout.setVisibility(VISIBLE);
                pauseAdImage.setOnClickListener(v -> {
                    AdManager.getInstance().onAdClick(getContext(), adInfo);
                    AdManager.getInstance().reportClick(18, adInfo.adId, 0);
                });
            }
        });
    }

    /**
     * Each switch to `VISIBLE` reloads the own ad's image at this view's layout size and reports
     * an exposure when the load succeeds. An exposure is therefore counted for every showing, not
     * once per request. This needs `getLayoutParams()` to be set by then.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == VISIBLE) {
            if (adData != null) {
                pauseAdImage.setLayoutParams(new LayoutParams(
                        getLayoutParams().width,
                        getLayoutParams().height));
                AdManager.getInstance().loadImage(getContext(), 18, adData, pauseAdImage, new AdManager.Callback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success)
                            AdManager.getInstance().reportExposure(18, adData.adId, new int[]{0});
                    }
                });
            }

            // The native ad is resumed on each showing; hiding the view does not pause it here.
            if (nuAdData != null) {
                nuAdData.resume();
            }
        }
    }

    /**
     * The native-ad big dimensions apply only when a native ad is shown and no own ad is set.
     * Otherwise the view and the pause image both take the common big dimensions. With null layout
     * params only the flag changes, and `bindNUAd` applies it later.
     */
    public void onEnterFullScreenMode() {
        fullScreen = true;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            if (adData == null && nuAdData != null) {
                params.width = getResources().getDimensionPixelSize(R.dimen.video_pause_nu_ad_width_big);
                params.height = getResources().getDimensionPixelSize(R.dimen.video_pause_nu_ad_height_big);
            } else {
                params.width = getResources().getDimensionPixelSize(R.dimen.video_pause_ad_width_big);
                params.height = getResources().getDimensionPixelSize(R.dimen.video_pause_ad_height_big);
                pauseAdImage.getLayoutParams().width = params.width;
                pauseAdImage.getLayoutParams().height = params.height;
            }
            setLayoutParams(params);
        }
    }

    /**
     * This mirrors `onEnterFullScreenMode` with the small dimensions, including the same choice
     * between native and common sizes.
     */
    public void onExitFullScreenMode() {
        fullScreen = false;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            if (adData == null && nuAdData != null) {
                params.width = getResources().getDimensionPixelSize(R.dimen.video_pause_nu_ad_width_small);
                params.height = getResources().getDimensionPixelSize(R.dimen.video_pause_nu_ad_height_small);
            } else {
                params.width = getResources().getDimensionPixelSize(R.dimen.video_pause_ad_width_small);
                params.height = getResources().getDimensionPixelSize(R.dimen.video_pause_ad_height_small);
                pauseAdImage.getLayoutParams().width = params.width;
                pauseAdImage.getLayoutParams().height = params.height;
            }
            setLayoutParams(params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing the flag lets a later `requestData` load and keep a native ad again.
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is set before the destroy, so a native ad that arrives later is also destroyed.
        // The own `adData` is kept.
        detached = true;
        if (nuAdData != null) {
            nuAdData.destroy();
            nuAdData = null;
        }
    }
}
