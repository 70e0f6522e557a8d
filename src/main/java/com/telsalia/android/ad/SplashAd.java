/*
 * Drives one splash ad request for ad type 14 and routes the result either to an image view or to
 * a third-party SDK view. requestAd first throttles by the last show time kept in AdConfig. It
 * then stores the views and SplashCallback in fields, asks AdvertManager for an ad sized by mWidth
 * and mHeight, and installs touch and skip handlers. An own ad is drawn into mSplashView after the
 * cloud-configured delay_time (3000 ms by default). A third-party result is stored in mThirdInfo
 * after the same delay and loaded into mThirdSplashContainer, and this object receives that SDK's
 * events through SplashAdCallback.
 */
package com.telsalia.android.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.model.ThirdInfoModel;
import com.telsalia.android.ad.third.SplashAdCallback;
import com.telsalia.android.ad.third.beizi.BeiZiAdManager;
import com.telsalia.android.tools.util.ThreadUtils;
import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开屏广告，width、height 为请求的广告位尺寸
 */
public class SplashAd implements SplashAdCallback {

    public static int DURATION_TOTAL=5;
    public static int DURATION_REQUEST=4;
    public static int DURATION_LOAD=3;
    /**
     * Minimum gap between splash shows in milliseconds: 2 × 60 × 1000 = 120000, two minutes.
     */
    public static int GAP_SPLASH_AD=2*60*1000;
    public ImageView mSplashView;
    public View mSkipBtn;
    public FrameLayout mThirdSplashContainer;
    public int mWidth;
    public int mHeight;
    public SplashCallback mSplashCallback;
    public  AdModel adModel;
    public ThirdInfoModel mThirdInfo;

    public SplashAd(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * The check is strict: with the last show at 1,000,000 ms, now must exceed 1,120,000 before
     * another splash is allowed.
     */
    private boolean isNeedShowSplashAd() {
        long splashLastShow = AdConfig.getInstance().getSplashLastShow();
        return splashLastShow + GAP_SPLASH_AD < System.currentTimeMillis();
    }

    private void putLastSplashShowTime() {
        long nowTime = System.currentTimeMillis();
        AdConfig.getInstance().setSplashLastShow(nowTime);
    }


    private void showPicSplash(Activity activity) {
        // adModel is only set by the list success path, so without an own ad nothing is drawn.
        if (activity.isFinishing() || adModel==null) {
            return;
        }
        int timeCanShowAd = CloudConfig.INSTANCE.getInt("delay_time", 3000);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // A non-null callback is asked about every result, success or not; the show time
                // is saved and the impression reported only when it returns true and loading
                // succeeded.
                AdvertManager.getInstance().loadImage(14, adModel, mSplashView, splashQueryResult -> {
                    if ((mSplashCallback != null && mSplashCallback.onSplashLoadResult(splashQueryResult , 14) )
                            && splashQueryResult
                    ) {
                        putLastSplashShowTime();
                        AdvertManager.getInstance().reportShow(14, adModel);
                    }
                });
            }
        }, timeCanShowAd);
    }

    /**
     * Values 1, 2, 5, 16 and any other provider load nothing, so no SplashAdCallback event comes
     * back for them.
     */
    private void showThirdSplash(Activity activity) {
        // 目前仅 provider 为 6 时加载贝兹开屏广告
        switch (mThirdInfo.provider) {
            case 1:
            case 2:
                break;
            case 5:
                break;
            case 16:
                break;
            case 6:
                BeiZiAdManager.getInstance().loadSplashAd(activity, mThirdInfo.providerAdTypeId, mThirdSplashContainer, this);
                break;
        }
    }


    @Override
    public void onClick(String content) {

        if (null != mSplashCallback) mSplashCallback.onClickAd();
        // The third-party click is reported whether or not a SplashCallback is set.
        AdvertManager.getInstance().reportThirdClick(14, mThirdInfo);
    }

    @Override
    public void onExposed(String content) {

        AdvertManager.getInstance().reportThirdShow(14, mThirdInfo);
        if (null != mSplashCallback) mSplashCallback.onExposed();
    }

    @Override
    public void onResult(boolean success, int errorCode) {

        // This is the same gate as the image path, but extras carries the provider number instead
        // of 14; the load report below is sent in every case, including failure with its
        // errorCode.
        if (mSplashCallback != null && mSplashCallback.onSplashLoadResult(success, mThirdInfo.provider) && success) {
            putLastSplashShowTime();
        }
        AdvertManager.getInstance().reportThirdLoad(14, mThirdInfo.mIid, mThirdInfo.adTypeId, mThirdInfo.provider, success, errorCode);
    }

    @Override
    public void onSkip() {
        if (null != mSplashCallback) mSplashCallback.onSplashSkip(0);
    }


    /**
     * Listener the host screen passes to requestAd. The boolean returned by onSplashLoadResult
     * decides whether the show time is saved.
     */
    public interface SplashCallback {
        void onExposed();

        void onClickAd();

        //广告查询成功时回调
        void onSplashQueryResult();

        /**
         * 广告加载完成
         *
         * @param result true-加载完成 false-加载失败
         */
        boolean onSplashLoadResult(boolean result, int extras);

        /**
         * code is 0 for throttling or a user skip, and -255 when the query fails or returns no
         * usable ad.
         */
        void onSplashSkip(int code);
    }


    /**
     * When throttled, the callback gets onSplashSkip(0) at once, and no views, fields or listeners
     * are set.
     */
    public void requestAd(Activity activity, ImageView splashView, FrameLayout splashContainer, View skipBtn, SplashCallback callback) {
        CRGTLog.i("amps_log_tag", "SplashAd requestAd   " + isNeedShowSplashAd());
        if(!isNeedShowSplashAd()){
            if (null != callback) callback.onSplashSkip(0);
            return;
        }
        mSplashView = splashView;
        mThirdSplashContainer = splashContainer;
        mSkipBtn = skipBtn;
        mSplashCallback = callback;

        Map<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(mWidth));
        params.put("height", String.valueOf(mHeight));

        AdvertManager.getInstance().requestAd(14, params, new AdvertManager.CallbackThird() {
            @Override
            public void onSuccess(List<AdModel> ad) {
                // A null list, an empty list or a null first element is treated as a failure,
                // which ends in onSplashSkip(-255).
                if (ad == null || ad.isEmpty() || ad.get(0) == null) {
                    onFailed(0, "");
                    return;
                }
                // A finishing activity drops the result without any callback.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // adModel is assigned on the UI thread, the same thread on which the touch
                // listener reads it.
                activity.runOnUiThread(() -> {
                    adModel = ad.get(0);
                    if (mSplashCallback != null) {
                        mSplashCallback.onSplashQueryResult();
                    }
                    showPicSplash(activity);
                });
            }

            @Override
            public void onSuccess(ThirdInfoModel thirdInfoModel) {
                if (activity == null) {
                    return;
                }
                // onSplashQueryResult fires here at once, before the delay; mThirdInfo is set only
                // when the delayed task runs, and the SplashAdCallback methods above read it.
                if (mSplashCallback != null) {
                    mSplashCallback.onSplashQueryResult();
                }
                CRGTLog.i("amps_log_tag", "onSuccess  third");
                int timeCanShowAd = CloudConfig.INSTANCE.getInt("delay_time", 3000);
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    mThirdInfo = thirdInfoModel;
                    CRGTLog.i("amps_log_tag", "onSuccess  showThirdSplash");
                    showThirdSplash(activity);
                }, timeCanShowAd);
            }

            @Override
            public void onFailed(int errorCode, String error) {
                activity.runOnUiThread(() -> {
                    if (mSplashCallback != null) {
                        mSplashCallback.onSplashSkip(-255);
                    }
                });
            }
        });


        //图片广告Touch事件手动处理
        mSplashView.setOnTouchListener((v, event) -> {

            // Every ACTION_DOWN is consumed, even before an ad arrives, so the image view keeps
            // the gesture; other actions return false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (adModel == null) {
                    return true;
                }
                // Only an action other than 1 with a non-empty URL counts as a click; the touch
                // event is attached to the model before loadUrl receives it.
                if (adModel.mAction != 1 && !TextUtils.isEmpty(adModel.mActionURL)) {
                    if (null != mSplashCallback) mSplashCallback.onClickAd();
                    adModel.motionEvent = event;
                    AdvertManager.getInstance().loadUrl(activity, adModel);
                    AdvertManager.getInstance().reportClick(14, adModel);
                }
                return true;
            }

            return false;
        });


        skipBtn.setOnClickListener(v -> {
            // Disabling the button first stops a second tap from sending another skip and report.
            skipBtn.setClickable(false);
            if (null != mSplashCallback) mSplashCallback.onSplashSkip(0);
            // ADV_ID is 0 when no own ad was loaded, for example on the third-party path.
            ReportUtil.reportRealTime("500003","ADV_ID",String.valueOf(adModel!=null?adModel.mIid:0));
        });
    }
}
