/*
 * Connects the host ad framework to the KsAdSDK. init stores the app id, app name and logo bitmap,
 * then initializes the SDK; the init callback starts it, and the start callback raises
 * mSdkStarted. Each request gets a new KsAdRequester, whose doRequest parses the position id,
 * retries SDK init quietly, waits up to 3 s for the start flag and then routes by ad-type string
 * and policy type to a per-format loader. Reward video results become an AdInfo plus a callback
 * object that reports to the request callbacks, while native ads are copied field by field into
 * AdInfo. Download progress from native ads goes to the shared mCallback through listeners kept in
 * mDownloadListeners, keyed by AdInfo uuid.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdLossEvent;
import com.norrinix.AdParams;
import com.norrinix.AdRequestCallbacks;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.AppNameProvider;
import com.norrinix.DimensionUtil2;
import com.norrinix.DownloadCallback;
import com.norrinix.DownloadTracker;
import com.norrinix.EventBus2;
import com.norrinix.HandlerUtil;
import com.norrinix.Logger2;
import com.norrinix.LossReasonMapper;
import com.norrinix.NativeAdDetail;
import com.norrinix.PermissionUtil2;
import com.norrinix.RenderSuccessEvent;
import com.norrinix.RequestCallback;
import com.norrinix.RequestConfig;
import com.norrinix.RewardShowEvent;
import com.norrinix.SdkSettings;
import com.norrinix.UiThreadHelper;
import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手(KS)SDK代码包装类
 */
public class KSSDKWrapper extends RequestSDKWrapper {
    /**
     * Holds the value set at class load until init replaces it with KsAdSDK.getSDKVersion(); being
     * static, every wrapper instance reports whatever the last init wrote.
     */
    public static String sdkVersion = "3.3.21";
    /**
     * Static and only ever OR-ed in init, so once any init turns it on it stays on for the
     * process; when on, it replaces the app id, the app name and every request's position id with
     * fixed test values.
     */
    public static boolean TEST_MODE = false;
    /**
     * Keys that the native download listener sets to true in the AdInfo extras, for installation
     * and download completion; the extras are written even when no callback is reported.
     */
    public static final String ON_INSTALLED = "onInstalled";
    public static final String ON_DOWNLOAD_FINISHED = "onDownloadFinished";
    /**
     * Built from the class-load version and rebuilt in init, so log lines written before init
     * carry the default version string.
     */
    public static String TAG = "KSSDKWrapper_" + sdkVersion;
    /**
     * Set to true by the SDK init success callback or by the delayed runnable used on re-init;
     * volatile because those writes happen on callback or handler threads.
     */
    public volatile boolean mSdkInited;
    /**
     * Reset to false before each SDK re-init and set to true only by the start success callback;
     * waitForSdkInit polls it from the request thread, and volatile makes the callback's write
     * visible to that loop.
     */
    public volatile boolean mSdkStarted;
    /**
     * Compared in initKsAdSDK with the SDK's current app id, so it must be assigned before
     * initKsAdSDK runs; a change of value is what triggers a new SDK init.
     */
    public String mAppID;
    public String mAppName;
    /**
     * Decoded once in init and attached to every parsed native AdInfo as its logo bitmap.
     */
    public Bitmap mKsLogoBitmap;
    public SdkSettings mSdkSettings;
    /**
     * May be null until setDownloadCallback is called; every download event checks it at the
     * moment the event fires, rather than when the listener was bound.
     */
    public DownloadCallback mCallback;
    /**
     * Keeps each native ad's download listener reachable by AdInfo uuid from binding until the
     * download fails or the app is installed; binding twice with the same uuid replaces the
     * earlier entry.
     */
    public Map<String, KsAppDownloadListener> mDownloadListeners = new HashMap<>();

    public KSSDKWrapper(Context context) {
        super(context);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public RequestSDKWrapper.AsyncAdRequester createAsyncAdRequester(RequestConfig requestConfig, RequestCallback callback) {
        // A fresh requester per call, so each request keeps its own parsed position id while
        // sharing the wrapper's SDK state and download callback.
        return new KsAdRequester(requestConfig, callback);
    }

    @Override
    public String getAdnName() {
        // The same string is passed to LossReasonMapper and to the macro replacement of reward
        // server-verification data, so those mappings depend on it.
        return "kuaishou";
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public void init(Map<String, Object> params) {
        // 设置 SDK 版本、日志 TAG
        sdkVersion = KsAdSDK.getSDKVersion();
        TAG = "KSSDKWrapper_" + sdkVersion;
        // Device.isTestMode can only switch test mode on here; a true value set earlier survives
        // because of the OR.
        TEST_MODE |= Device.isTestMode(getAdnName());
        Logger2.debug(TAG, "init. TEST_MODE: " + TEST_MODE);
        // 初始化 app id、app name
        mAppID = (String) params.get("app_id");
        mAppName = AppNameProvider.getAppName(mContext);
        if (TEST_MODE) {
            mAppID = "90009";
            mAppName = "test-android-sdk";
        }
        // Shared settings object that the download listener later writes download-status strings
        // into.
        mSdkSettings = SdkSettings.getInstance(mContext);
        // The logo resource must be a bitmap drawable, otherwise the cast throws
        // ClassCastException and init fails before the SDK is touched.
        BitmapDrawable drawable =
                (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.reaper_ic_ks_logo);
        mKsLogoBitmap = drawable.getBitmap();
        Logger2.debug(TAG, "init. mKsLogoBitmap: " + mKsLogoBitmap);
        // Passing true lets an SDK init exception escape to the caller of init, whereas the
        // request path passes false and only logs.
        initKsAdSDK(true);
    }

    /**
     * Acts only when mAppID differs from the id the SDK already holds, so repeated calls with an
     * unchanged id do nothing; doRequest relies on this to call it on every request cheaply.
     */
    private void initKsAdSDK(final boolean needThrow) {
        try {
            String oldAppId = KsAdSDK.getAppId();
            Logger2.debug(TAG, "initKsAdSDK. oldAppId: " + oldAppId + ", appName: " + mAppID);
            if (!TextUtils.equals(mAppID, oldAppId)) {
                // Cleared before the new init so waitForSdkInit blocks until the start callback of
                // this init reports success.
                mSdkStarted = false;
                KsAdSDK.init(mContext, new SdkConfig.Builder()
                        .appId(mAppID)
                        .appName(mAppName)
                        .showNotification(PermissionUtil2.canShowNotification(mContext))
                        .debug(Logger2.DEBUG)
                        .setInitCallback(new KsInitCallback() {
                            @Override
                            public void onFail(int code, String message) {
                                Logger2.debug(TAG, "initKsAdSDK. KS SDK has init fail. code: " + code + ", msg: " + message);
                            }

                            @Override
                            public void onSuccess() {
                                mSdkInited = true;
                                Logger2.debug(TAG, "initKsAdSDK. KS SDK has init success.");
                                KsAdSDK.start();
                            }
                        })
                        .setStartCallback(new KsInitCallback() {
                            @Override
                            public void onFail(int code, String message) {
                                Logger2.debug(TAG, "initKsAdSDK. KS SDK has start fail. code: " + code + ", msg: " + message);
                            }

                            @Override
                            public void onSuccess() {
                                Logger2.debug(TAG, "initKsAdSDK. KS SDK has start success.");
                                mSdkStarted = true;
                            }
                        })
                        .customController(new KsCustomController() {

                            @Override
                            public boolean canReadLocation() {
                                return ReaperCustomController.isCanUseLocation();
                            }

                            @Override
                            public boolean canUseMacAddress() {
                                return ReaperCustomController.isCanUseWifiState();
                            }

                            @Override
                            public boolean canUsePhoneState() {
                                return ReaperCustomController.isCanUsePhoneState();
                            }

                            @Override
                            public String getImei() {
                                return ReaperCustomController.getDevImei();
                            }

                            @Override
                            public boolean canUseStoragePermission() {
                                return ReaperCustomController.isCanUseWriteExternal();
                            }

                            @Override
                            public boolean canUseOaid() {
                                return ReaperCustomController.isCanUseOaid();
                            }

                            @Override
                            public String getOaid() {
                                return ReaperCustomController.getDevOaid();
                            }

                            @Override
                            public boolean canUseNetworkState() {
                                return ReaperCustomController.isCanUsePhoneState();
                            }

                            @Override
                            public boolean canReadInstalledPackages() {
                                return ReaperCustomController.isCanUseAppList();
                            }

                            // Identifiers come from Device helpers using the wrapper's context,
                            // not from the SDK's own collection.
                            @Override
                            public String getAndroidId() {
                                return Device.getAndroidId(KSSDKWrapper.this.mContext);
                            }

                            @Override
                            public String getMacAddress() {
                                return Device.getMacAddress(KSSDKWrapper.this.mContext);
                            }
                        })
                        .canReadNearbyWifiList(false)
                        .build());
                // When an app id was already set, this is a re-init with a new id: 100 ms later
                // the runnable marks the SDK inited and calls start directly instead of waiting
                // for the init callback, and the start callback then sets mSdkStarted.
                if (!TextUtils.isEmpty(oldAppId)) {
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSdkInited = true;
                            Logger2.debug(TAG, "initKsAdSDK. oldAppId is not empty, KS SDK has init success.");
                            KsAdSDK.start();
                        }
                    }, 100L);
                }
                // The personalization flag is pushed again only when a new init happened;
                // updatePersonalRecommend handles later changes.
                KsAdSDK.setPersonalRecommend(mPersonalRecommend);
                Logger2.debug(TAG, "initKsAdSDK. appID: " + mAppID + ", appName: " + mAppName + ", oldAppId: " + oldAppId);
            }
        } catch (Throwable throwable) {
            Logger2.debug(TAG, "initKsAdSDK error: " + throwable.getMessage());
            if (needThrow) {
                throw throwable;
            }
        }
    }

    @Override
    public void updatePersonalRecommend() {
        // Forwards the inherited flag so a consent change reaches the SDK without a re-init.
        KsAdSDK.setPersonalRecommend(mPersonalRecommend);
    }

    @Override
    public AdResult fetchAdResult(int angleId, AdInfo info) throws Exception {
        return null;
    }

    @Override
    public boolean isSyncRequestSupported() {
        return false;
    }

    @Override
    public boolean isPreloadSupported() {
        return false;
    }

    @Override
    public void processAd(AdInfo adInfo, AdParams adParams) throws Exception {

    }

    @Override
    public void completeAd(AdInfo adInfo, AdParams adParams) throws Exception {

    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        // Replaces the callback for all listeners already bound, since each listener reads
        // mCallback when its event fires.
        mCallback = callback;
    }

    /**
     * Non-static inner class, so every requester shares the wrapper's context, SDK flags, logo
     * bitmap, download callback and listener map.
     */
    public class KsAdRequester extends AsyncAdRequester {

        /**
         * Parsed in doRequest before any loader runs; each request method reads it unless
         * TEST_MODE swaps in a fixed id.
         */
        public long mAdLocalPositionId;

        public KsAdRequester(RequestConfig requestConfig, RequestCallback callback) {
            super(requestConfig, callback);
        }

        @Override
        public void doRequest(final Activity context) {
            final AdRequestPolicy policy = mRequestConfig.getRequestPolicy();
            final AdRequestCallbacks.AdLoadCallback callback = mRequestConfig.getAdLoadCallback();
            String adsAdvType = mRequestConfig.getAdsAdvType();
            Logger2.debug(TAG, "The AdRequestPolicy type is " + policy.getTypeName() +
                        ", adsAdvType = " + adsAdvType);
            // Type 6 is the composite SupperPolicy that each branch below unwraps into a concrete
            // policy.
            if (policy.getType() == 6) {
                Logger2.debug(TAG, "SupperPolicy: " + policy.toString());
            }

            String adLocalPositionId = mRequestConfig.getAdLocalPositionId();
            try {
                // For example "123456" becomes 123456L, while "abc" or null makes Long.parseLong
                // throw, which reports REQUEST_PARAM_INVALID and returns before the SDK is
                // touched.
                mAdLocalPositionId = Long.parseLong(adLocalPositionId);
                Logger2.debug(TAG, "requestAd. mAdLocalPositionId:" + mAdLocalPositionId);
            } catch (Exception e) {
                String desc = "parse local position id error. AdLocalPositionId: " + adLocalPositionId;
                onAdRequestFailedCallback(context, "REQUEST_PARAM_INVALID", "WH_0", desc);
                Logger2.error(TAG, desc);
                return;
            }
            initKsAdSDK(false);
            // Blocks the calling thread for up to 3 s, so calling doRequest on the UI thread would
            // freeze it for that long.
            waitForSdkInit();
            // A Java switch on a null String throws NullPointerException, so adsAdvType must be
            // non-null; any string not listed falls to the unsupported-type callback.
            switch(adsAdvType) {
                // 激励视频广告
                case "video_adv":
                    // The same pattern repeats in every branch: the concrete policy type loads
                    // directly, type 6 is unwrapped with the concrete type's number, and any other
                    // type is reported as a mismatch.
                    switch (policy.getType()) {
                        case 5:
                            requestRewardVideoAd(context, (RewardeVideoPolicy) policy, callback);
                            break;
                        case 6:
                            AdRequestPolicy realPolicy = ((SupperPolicy) policy)
                                    .getRequestPolicy(5);
                            if (realPolicy instanceof RewardeVideoPolicy) {
                                // Replaces the composite with the concrete policy on the request
                                // config, so later code reading the config sees the unwrapped
                                // policy.
                                mRequestConfig.setRequestPolicy(realPolicy);
                                requestRewardVideoAd(context, (RewardeVideoPolicy) realPolicy, callback);
                            } else {
                                // Reached when the composite holds nothing for type 5, or holds
                                // something that is not a RewardeVideoPolicy.
                                onPolicyMissingCallback(context, "POLICY_REWARD_VIDEO");
                            }
                            break;
                        default:
                            onPolicyMismatchCallback(context, policy);
                            break;
                    }
                    break;
                // 开屏广告
                case "openapp_adv":
                    switch (policy.getType()) {
                        case 2:
                            // Splash loading is posted to the UI thread, while every other format
                            // loads on the thread that called doRequest.
                            UiThreadHelper.runOnUiThread(new UiThreadHelper.UiTask(){
                                @Override
                                public void run() {
                                    requestSplashAd(context, (SplashPolicy)policy, callback);
                                }
                            });
                            break;
                        case 6:
                            // Declared final because the anonymous UI task below captures it.
                            final AdRequestPolicy realPolicy = ((SupperPolicy) policy)
                                    .getRequestPolicy(2);
                            if (realPolicy instanceof SplashPolicy) {
                                mRequestConfig.setRequestPolicy(realPolicy);
                                UiThreadHelper.runOnUiThread(new UiThreadHelper.UiTask(){
                                    @Override
                                    public void run() {
                                        requestSplashAd(context, (SplashPolicy)realPolicy, callback);
                                    }
                                });
                            } else {
                                onPolicyMissingCallback(context, "POLICY_SPLASH");
                            }
                            break;
                        default:
                            onPolicyMismatchCallback(context, policy);
                            break;
                    }
                    break;
                // 自渲染广告
                case "original_adv":
                    switch (policy.getType()) {
                        case 3:
                            requestNativeAd(context, (NativePolicy)policy, callback);
                            break;
                        case 6:
                            AdRequestPolicy realPolicy = ((SupperPolicy) policy)
                                    .getRequestPolicy(3);
                            if (realPolicy instanceof NativePolicy) {
                                mRequestConfig.setRequestPolicy(realPolicy);
                                requestNativeAd(context, (NativePolicy) realPolicy, callback);
                            } else {
                                onPolicyMissingCallback(context, "POLICY_NATIVE");
                            }
                            break;
                        default:
                            onPolicyMismatchCallback(context, policy);
                            break;
                    }
                    break;
                // 信息流模板广告
                case "native_express":
                    switch (policy.getType()) {
                        case 7:
                            requestFeedAd(context, (NativeExpressPolicy)policy, callback);
                            break;
                        case 6:
                            AdRequestPolicy realPolicy = ((SupperPolicy) policy)
                                    .getRequestPolicy(7);
                            if (realPolicy instanceof NativeExpressPolicy) {
                                mRequestConfig.setRequestPolicy(realPolicy);
                                requestFeedAd(context, (NativeExpressPolicy) realPolicy, callback);
                            } else {
                                // This branch reports its missing policy under the same key as the
                                // native branch.
                                onPolicyMissingCallback(context, "POLICY_NATIVE");
                            }
                            break;
                        default:
                            onPolicyMismatchCallback(context, policy);
                            break;
                    }
                    break;
                // 全屏视频广告
                case "fullscreen_videoAd":
                    // Full-screen video and the interstitial branch below both expect policy type
                    // 8 and an InteractionExpressPolicy; only the ad-type string decides which
                    // loader runs.
                    switch (policy.getType()) {
                        case 8:
                            requestFullScreenVideo(context, (InteractionExpressPolicy)policy, callback);
                            break;
                        case 6:
                            AdRequestPolicy realPolicy = ((SupperPolicy) policy)
                                    .getRequestPolicy(8);
                            if (realPolicy instanceof InteractionExpressPolicy) {
                                mRequestConfig.setRequestPolicy(realPolicy);
                                requestFullScreenVideo(context, (InteractionExpressPolicy) realPolicy, callback);
                            } else {
                                onPolicyMissingCallback(context, "POLICY_NAME_INTERACTION_EXPRESS");
                            }
                            break;
                        default:
                            onPolicyMismatchCallback(context, policy);
                            break;
                    }
                    break;
                // Draw信息流广告
                case "draw_feed_express":
                    switch (policy.getType()) {
                        case 9:
                            requestDrawFeedExpressAd(context, (DrawFeedExpressPolicy)policy, callback);
                            break;
                        case 6:
                            AdRequestPolicy realPolicy = ((SupperPolicy) policy)
                                    .getRequestPolicy(9);
                            if (realPolicy instanceof DrawFeedExpressPolicy) {
                                mRequestConfig.setRequestPolicy(realPolicy);
                                requestDrawFeedExpressAd(context, (DrawFeedExpressPolicy) realPolicy, callback);
                            } else {
                                onPolicyMissingCallback(context, "POLICY_NAME_DRAW_FEED_EXPRESS");
                            }
                            break;
                        default:
                            onPolicyMismatchCallback(context, policy);
                            break;
                    }
                    break;
                // 插屏广告（渲染）
                case "interaction_expres":
                    switch (policy.getType()) {
                        case 8:
                            requestInteractionExpressAd(context, (InteractionExpressPolicy) policy, callback);
                            break;
                        case 6:
                            AdRequestPolicy realPolicy = ((SupperPolicy) policy)
                                    .getRequestPolicy(8);
                            if (realPolicy instanceof InteractionExpressPolicy) {
                                mRequestConfig.setRequestPolicy(realPolicy);
                                requestInteractionExpressAd(context, (InteractionExpressPolicy) realPolicy, callback);
                            } else {
                                onPolicyMissingCallback(context, "POLICY_NAME_INTERACTION_EXPRESS");
                            }
                            break;
                        default:
                            onPolicyMismatchCallback(context, policy);
                            break;
                    }
                    break;
                default:
                    onUnsupportedAdTypeCallback(context);
                    break;
            }
        }

        /**
         * Returns at once if the SDK has already started; otherwise it polls every 50 ms for at
         * most 60 rounds (60 × 50 ms = 3000 ms), then logs and returns anyway, so the request
         * still proceeds against an SDK that may not have started.
         */
        private void waitForSdkInit() {
            if (!mSdkStarted) {
                Logger2.debug(TAG, "WAIT KS SDK init...");
                boolean timeout = false;
                int count = 0;
                while (!mSdkStarted) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (++count == 60) {
                        timeout = true;
                        break;
                    }
                }
                if (timeout) {
                    Logger2.error(TAG, "has wait 3s, error maybe happen when init");
                }
            }
        }

        /**
         * Called on the UI thread by doRequest; the ad size fitted to the policy's view width and
         * height is handed, with the policy, listener and callback, to the splash load listener.
         */
        public void requestSplashAd(Activity activity, SplashPolicy policy, AdRequestCallbacks.AdLoadCallback callback) {
            long posId = this.mAdLocalPositionId;
            if (TEST_MODE) {
                posId = 4000000042L;
            }
            Logger2.debug(TAG, "requestSplashAd. posId:" + posId);
            // The scene carries only the position id, with no ad count.
            KsScene scene = new KsScene.Builder(posId).build();

            SplashAdListener splashAdListener = policy.getListener();
            int viewWidth = policy.getViewWidth();
            int viewHeight = policy.getViewHeight();
            SplashAdSize optimalSplashAdSize = SplashAdSize
                    .getOptimalSplashAdSize(mContext, viewWidth, viewHeight);

            KsAdSDK.getLoadManager().loadSplashScreenAd(scene,
                    new KSSDKWrapper$KsAdRequester$SplashLoadListener(this, activity, optimalSplashAdSize, policy,
                            splashAdListener, callback));
        }

        /**
         * Loads one reward video and, on success, builds an AdInfo with a callback object that the
         * host later uses to show the ad and to report bidding outcomes.
         */
        private void requestRewardVideoAd(final Activity activity, final RewardeVideoPolicy policy
                , final AdRequestCallbacks.AdLoadCallback callback) {
            long posId = this.mAdLocalPositionId;
            if (TEST_MODE) {
                posId = 90009001L;
            }
            Logger2.debug(TAG, "requestRewardVideoAd. posId:" + posId);

            KsScene.Builder builder = new KsScene.Builder(posId);
            ServerVerificationOptions serverVerificationOptions = policy
                    .getServerVerificationOptions();
            // With server-verification options, the user id and the custom data (macros filled
            // from posId and "kuaishou") are attached under the keys thirdUserId and extraData;
            // without them the scene carries no reward extra data.
            if (serverVerificationOptions != null) {
                String userId = serverVerificationOptions.getUserId();
                String customData = serverVerificationOptions
                        .getReplaceMacroCustomData(String.valueOf(posId), "kuaishou");
                Logger2.debug(TAG, "requestRewardVideoAd set ServerVerificationOptions, " +
                        "userId : " + userId + ",customData : " + customData);
                Map<String, String> map = new HashMap<>();
                map.put("thirdUserId", userId);
                map.put("extraData", customData);
                builder.rewardCallbackExtraData(map);
            } else {
                Logger2.debug(TAG, "requestRewardVideoAd ServerVerificationOptions is null");
            }
            final RewardedVideoAdListener rewardListener = policy.getListener();
            KsScene scene = builder.build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                // Assigned in onRewardVideoResult and read in onRewardVideoAdLoad; if the cache
                // event arrives before a result has been processed, it is still null and the
                // cached notification is skipped.
                public SimpleRewardVideoCallBack rewardVideoCallBack;

                @Override
                public void onError(int code, String msg) {
                    Logger2.debug(TAG, "requestRewardVideoAd onError : code = " + code + " , msg = " + msg);
                    mResponded = true;
                    if (isBiddingRequest()) {
                        onBiddingLoadFailed();
                    } else {
                        onAdLoadFailedCallback(activity, code, msg);
                    }
                }

                @Override
                public void onRewardVideoResult(final List<KsRewardVideoAd> list) {
                    Logger2.debug(TAG, "requestRewardVideoAd onRewardVideoResult");
                    mResponded = true;
                    if (list != null && !list.isEmpty()) {
                        final KsRewardVideoAd ad = list.get(0);
                        if (ad != null && ad.isAdEnable()) {
                            // Read once so the loaded mark, the loss report and the final delivery
                            // path all agree.
                            boolean isBiddingAd = isBiddingRequest();
                            if (isBiddingAd) {
                                markBiddingLoaded();
                            }
                            final AdInfo adInfo = mRequestConfig.createAdInfo();
                            // The same image mode that parseNativeMaterial assigns to material
                            // types 1 and 8.
                            adInfo.setImageMode(4);
                            int ecpm = ad.getECPM();
                            Logger2.debug(TAG, "requestRewardVideoAd onRewardVideoResult. ECPM: " + ecpm);
                            // An eCPM of 0 or below leaves the AdInfo without an eCPM and skips
                            // the loss report. For a bidding ad with eCPM 500, the SDK receives
                            // winEcpm 500 and the reason that LossReasonMapper gives for code 101,
                            // and an AdLossEvent with the raw 101 is posted.
                            if (ecpm > 0) {
                                adInfo.setEcpm(ecpm);
                                if (isBiddingAd) {
                                    Logger2.debug(TAG, "requestRewardVideoAd onRewardVideoResult. sendLossNotification ECPM: " + ecpm);
                                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                                    failedReason.winEcpm = ecpm;
                                    int lossReason = LossReasonMapper.map(KSSDKWrapper.this.getAdnName(), 101);
                                    ad.reportAdExposureFailed(lossReason, failedReason);
                                    EventBus2.getInstance().post(mContext, new AdLossEvent(adInfo, 101));
                                }
                            }

                            // Bound before the callback object is registered, so playback events
                            // route to the policy's listener from the first show.
                            bindRewardVideoListener(adInfo, ad, policy);

                            (rewardVideoCallBack = new SimpleRewardVideoCallBack(){

                                @Override
                                public boolean isAdValidity() {
                                    // Delegates to the inherited overload with 60 as its argument.
                                    return isAdValidity(60);
                                }

                                @Override
                                public boolean isRewardedVideoAdLoaded() {
                                    // ad was checked non-null above and is final, so this always
                                    // returns true.
                                    return ad != null;
                                }

                                @Override
                                public void showRewardedVideoAd(Activity activity) {
                                    // Sound follows the request config's mute flag, landscape is
                                    // used only when the policy orientation equals
                                    // ORIENTATION_LANDSCAPE, and a RewardShowEvent is posted after
                                    // the show call returns.
                                    boolean volumeOn = !mRequestConfig.isMute();

                                    Logger2.debug(TAG, "onRewardVideoResult#showRewardedVideoAd. uuid: " + adInfo.getUuid() + ", volumeOn : " + volumeOn);
                                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                            .showLandscape(policy.getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
                                            .videoSoundEnable(volumeOn)
                                            .build();
                                    ad.showRewardVideoAd(activity, config);
                                    EventBus2.getInstance().post(mContext, new RewardShowEvent(adInfo));
                                }

                                @Override
                                public boolean isSupportServerSideVerification() {
                                    // Always claims server-side verification, matching the extra
                                    // data attached to the scene when options are present.
                                    return true;
                                }

                                @Override
                                public void sendWinNotification(int price, int secoundPrice, String winnerAdnid, int i3, int i4) {
                                    Logger2.debug(TAG, "requestRewardVideoAd#sendWinNotification price: " + price + ", secondPrice: " + secoundPrice + "");
                                    ad.setBidEcpm(price, secoundPrice);
                                }

                                @Override
                                public void sendLossNotification(AdInfo adInfo, int price, int i2, String winnerAdnid) {
                                    Logger2.debug(TAG, "requestRewardVideoAd#sendLossNotification price: " + price + ", reason: " + i2 + ", adnId: " + winnerAdnid );
                                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                                    adExposureFailedReason.winEcpm = price;
                                    int reason = LossReasonMapper.map(KSSDKWrapper.this.getAdnName(), i2);
                                    ad.reportAdExposureFailed(reason, adExposureFailedReason);
                                }
                            }).registerAdInfo(adInfo);

                            // The AdInfo is added in both paths; bidding ads go through
                            // onBiddingAdLoaded, while others mark the load callback succeeded and
                            // hand its result to the request callback.
                            callback.addAdInfo(adInfo);
                            if (isBiddingAd) {
                                onBiddingAdLoaded(callback);
                            } else {
                                // callback reward video Did Load and call for show
                                callback.setSucceed(true);
                                mRequestCallback.onRequestResult(activity, callback.getResult());
                            }
                        } else {
                            Logger2.debug(TAG, "requestRewardVideoAd onRewardVideoResult ad invalid");
                            onAdEmptyCallback(activity);
                        }
                    } else {
                        onAdEmptyCallback(activity);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    Logger2.debug(TAG, "onRewardVideoAdLoad");
                    if (rewardListener != null) {
                        if (rewardVideoCallBack != null) {
                            rewardVideoCallBack.setRewardVideoCached(rewardListener);
                        }
                    } else {
                        Logger2.debug(TAG, "listener is null, not reaper_callback onRewardVideoCached.");
                    }
                }
            });
        }

        /**
         * Maps each SDK interaction event to one listener method, always posted to the UI thread;
         * a null listener turns every event into a log line only. Click and play-start also post
         * analytics events, whether or not a listener exists.
         */
        private void bindRewardVideoListener(final AdInfo adInfo, final KsRewardVideoAd ks
                                                    , RewardeVideoPolicy policy) {
            final RewardedVideoAdListener listener = policy.getListener();
            ks.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger2.debug(TAG, "requestRewardVideoAd onAdClicked");
                    if (listener != null) {
                        UiThreadHelper.runOnUiThread(new UiThreadHelper.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdVideoBarClick();
                                Logger2.debug(TAG, "reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger2.debug(TAG, "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                    }
                    // Type 1 is set on both the click and the show event posted by this listener.
                    AdClickEvent clickEvent = new AdClickEvent();
                    clickEvent.adInfo = adInfo;
                    clickEvent.type = 1;
                    EventBus2.getInstance().post(mContext, clickEvent);
                }

                @Override
                public void onPageDismiss() {
                    Logger2.debug(TAG, "requestRewardVideoAd onPageDismiss");
                    if (listener != null) {
                        UiThreadHelper.runOnUiThread(new UiThreadHelper.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdClose();
                                Logger2.debug(TAG, "reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger2.debug(TAG, "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    Logger2.debug(TAG, "onVideoPlayError " + what + "," + extra);
                    if (listener != null) {
                        UiThreadHelper.runOnUiThread(new UiThreadHelper.UiTask() {
                            @Override
                            public void run() {
                                listener.onVideoError();
                                Logger2.debug(TAG, "reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger2.debug(TAG, "listener is null, not reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger2.debug(TAG, "requestRewardVideoAd onVideoPlayEnd");
                    if (listener != null) {
                        UiThreadHelper.runOnUiThread(new UiThreadHelper.UiTask() {
                            @Override
                            public void run() {
                                listener.onVideoComplete();
                                Logger2.debug(TAG, "reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger2.debug(TAG, "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    Logger2.debug(TAG, "requestRewardVideoAd onVideoPlayStart");
                    if (listener != null) {
                        UiThreadHelper.runOnUiThread(new UiThreadHelper.UiTask() {
                            @Override
                            public void run() {
                                listener.onAdShow();
                                Logger2.debug(TAG, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger2.debug(TAG, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }
                    AdShowEvent showEvent = new AdShowEvent();
                    showEvent.adInfo = adInfo;
                    showEvent.type = 1;
                    showEvent.prepare();
                    EventBus2.getInstance().post(mContext, showEvent);
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    Logger2.debug(TAG, "requestRewardVideoAd onVideoSkipToEnd");
                }

                @Override
                public void onRewardVerify(Map<String, Object> map) {
                    Logger2.debug(TAG, "requestRewardVideoAd onRewardVerify(Map<String, Object> map)");

                    if (listener != null) {
                        UiThreadHelper.runOnUiThread(new UiThreadHelper.UiTask() {
                            @Override
                            public void run() {
                                listener.onRewardVerify(true, 0, "");
                                Logger2.debug(TAG, "reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger2.debug(TAG, "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onRewardVerify() {
                    Logger2.debug(TAG, "requestRewardVideoAd onRewardVerify");
                    if (listener != null) {
                        UiThreadHelper.runOnUiThread(new UiThreadHelper.UiTask() {
                            @Override
                            public void run() {
                                listener.onRewardVerify(true, 0, "");
                                Logger2.debug(TAG, "reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        Logger2.debug(TAG, "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onExtraRewardVerify(int extraRewardType) {
                    Logger2.debug(TAG, "requestRewardVideoAd onExtraRewardVerify extraRewardType: " + extraRewardType);
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    Logger2.debug(TAG, "requestRewardVideoAd onRewardStepVerify taskType: "
                            + getTaskTypeName(taskType)
                            + ", currentTaskStatus: " + getTaskTypeName(currentTaskStatus));
                }

                // Maps 0, 1 and 2 to names and anything else to "Unknown"; it is applied to
                // currentTaskStatus too, so status values 0 to 2 are printed with task-type names.
                private String getTaskTypeName(int taskType) {
                    switch (taskType) {
                        case 0:
                            return "RewardTaskType.LOOK_VIDEO";
                        case 1:
                            return "RewardTaskType.LOOK_LANDING_PAGE";
                        case 2:
                            return "RewardTaskType.USE_APP";
                        default:
                            return "Unknown";
                    }
                }

            });
        }

        /**
         * The ad count comes from the request config; the load listener receives this requester,
         * the activity, the policy's listener and the load callback.
         */
        private void requestInteractionExpressAd(Activity activity, InteractionExpressPolicy policy
                , AdRequestCallbacks.AdLoadCallback callback) {
            long posId = this.mAdLocalPositionId;
            if (TEST_MODE) {
                // 测试插屏
                posId = 4000000276L;
            }
            Logger2.debug(TAG, "requestInteractionExpressAd. posId:" + posId);
            InteractionExpressAdListener interactionExpressAdListener = policy.getListener();
            KsScene scene = new KsScene.Builder(posId).adNum(mRequestConfig.getAdCount()).build();
            KsAdSDK.getLoadManager().loadInterstitialAd(scene,
                    new KSSDKWrapper$KsAdRequester$InterstitialLoadListener(this, activity,
                            interactionExpressAdListener, callback));
        }

        /**
         * Same scene shape as the interstitial loader but a different SDK load call and load
         * listener.
         */
        private void requestFullScreenVideo(Activity activity, InteractionExpressPolicy policy
                , AdRequestCallbacks.AdLoadCallback callback) {
            long posId = this.mAdLocalPositionId;
            if (TEST_MODE) {
                posId = 90009002L;
            }
            Logger2.debug(TAG, "requestFullScreenVideo. posId:" + posId);
            InteractionExpressAdListener expressAdListener = policy.getListener();
            KsScene scene = new KsScene.Builder(posId).adNum(mRequestConfig.getAdCount()).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene,
                    new KSSDKWrapper$KsAdRequester$FullScreenVideoLoadListener(this, activity, expressAdListener,
                            callback));
        }

        /**
         * Draw feed ads use the configured ad count and hand the draw listener to their own load
         * listener.
         */
        private void requestDrawFeedExpressAd(Activity activity, DrawFeedExpressPolicy policy
                , AdRequestCallbacks.AdLoadCallback callback) {
            long posId = this.mAdLocalPositionId;
            if (TEST_MODE) {
                posId = 4000000020L;
            }
            Logger2.debug(TAG, "requestDrawFeedExpressAd. posId:" + posId);
            DrawFeedExpressAdListener drawFeedExpressAdListener = policy.getListener();
            KsScene scene = new KsScene.Builder(posId).adNum(mRequestConfig.getAdCount()).build();
            KsAdSDK.getLoadManager().loadDrawAd(scene,
                    new KSSDKWrapper$KsAdRequester$DrawAdLoadListener(this, activity, drawFeedExpressAdListener,
                            callback));
        }

        /**
         * Only the width goes into the scene, converted from dp to pixels by DimensionUtil2.dp2px;
         * the height is only logged.
         */
        private void requestFeedAd(Activity activity, NativeExpressPolicy policy
                                    , AdRequestCallbacks.AdLoadCallback callback) {
            long posId = this.mAdLocalPositionId;
            if (TEST_MODE) {
                posId = 4000000005L;
            }
            Logger2.debug(TAG, "requestFeedAd. posId:" + posId);
            int viewWidth = policy.getViewWidth();
            int viewHeight = policy.getViewHeight();

            Logger2.debug(TAG, "requestExpressFeedAd posId : " + posId + ", viewWidth: " + viewWidth
                    + ", viewHeight: " + viewHeight);
            KsScene scene = new KsScene.Builder(posId)
                    .width(DimensionUtil2.dp2px(mContext, viewWidth))
                    .adNum(mRequestConfig.getAdCount())
                    .build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene,
                    new KSSDKWrapper$KsAdRequester$FeedAdLoadListener(this, activity, policy, callback));
        }

        /**
         * adCallBack must be non-null because its start render time builds the event; the listener
         * call goes to the UI thread, while the RenderSuccessEvent is prepared and posted whether
         * or not a listener exists.
         */
        private void onExpressRenderSuccess(final NativeExpressAdCallBack adCallBack,
                                            final NativeExpressAdListener listener, final AdInfo adInfo) {
            Logger2.debug(TAG, "requestExpressFeedAd onRenderSuccess");
            if (listener != null) {
                UiThreadHelper.runOnUiThread(new UiThreadHelper.UiTask() {
                    @Override
                    public void run() {
                        listener.onRenderSuccess(adCallBack);
                        Logger2.debug(TAG, "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                    }
                });
            } else {
                Logger2.debug(TAG, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
            }
            RenderSuccessEvent renderSuccessEvent = new RenderSuccessEvent(adCallBack.getStartRenderTime(), adInfo);
            renderSuccessEvent.prepare();
            EventBus2.getInstance().post(mContext, renderSuccessEvent);
        }

        /**
         * Each feed ad gets its own interaction listener, carrying its AdInfo, the policy's
         * listener and the ad's callback object.
         */
        private void bindFeedAdListener(AdInfo adInfo, KsFeedAd ksFeedAd, NativeExpressPolicy policy,
                                        NativeExpressAdCallBack adCallBack) {
            NativeExpressAdListener listener = policy.getListener();
            ksFeedAd.setAdInteractionListener(
                    new KSSDKWrapper$KsAdRequester$FeedAdInteractionListener(this, adInfo, listener, adCallBack));
        }

        /**
         * In test mode the position id is read from the system property debug.reaper.ks.id_native,
         * and its default is picked between two fixed ids by the boolean property
         * debug.reaper.video.type.
         */
        private void requestNativeAd(Activity activity, NativePolicy policy
                , AdRequestCallbacks.AdLoadCallback callback) {
            long posId = this.mAdLocalPositionId;
            if (TEST_MODE) {
                posId = Device.getPropertyLong("debug.reaper.ks.id_native",
                        Device.getPropertyBoolean("debug.reaper.video.type", false) ?
                                4000000704L : 90009004L);
            }

            // The shake flag from the ad space config reaches the SDK through NativeAdExtraData on
            // the scene.
            boolean supportShake = mRequestConfig.getAdSpaceConfig().isSupportShake();

            Logger2.debug(TAG, "requestNativeAd. posId:" + posId + ", supportShake: " + supportShake);

            NativeAdExtraData extraData = new NativeAdExtraData();
            extraData.setEnableShake(supportShake);
            KsScene scene = new KsScene.Builder(posId)
                    .setNativeAdExtraData(extraData)
                    .adNum(mRequestConfig.getAdCount())
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(scene,
                    new KSSDKWrapper$KsAdRequester$NativeAdLoadListener(this, activity, policy, callback));
        }

        /**
         * The play listener only logs; the returned view comes from the SDK with sound off and
         * auto-start on mobile data, built with the wrapper's context.
         */
        private View bindVideoView(final KsNativeAd ksNativeAd) {
            ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    Logger2.debug(TAG, "getVideoItemView onVideoPlayStart");
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    Logger2.debug(TAG, "getVideoItemView onVideoPlayError:" + what + "," + extra);
                }

                @Override
                public void onVideoPlayReady() {
                    Logger2.debug(TAG, "getVideoItemView onVideoPlayReady");
                }

                @Override
                public void onVideoPlayPause() {
                    Logger2.debug(TAG, "getVideoItemView onVideoPlayPause");
                }

                @Override
                public void onVideoPlayComplete() {
                    Logger2.debug(TAG, "getVideoItemView onVideoPlayComplete");
                }

                @Override
                public void onVideoPlayResume() {
                    Logger2.debug(TAG, "getVideoItemView onVideoPlayResume");
                }
            });
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .dataFlowAutoStart(true)
                    .build();
            return ksNativeAd.getVideoView(mContext, config);
        }

        /**
         * Turns the SDK's download events into host callbacks for one native ad. isStart makes
         * onDownloadStart fire once and gates completion, and isStartForInstall gates onInstalled,
         * so completion and install are reported only after this listener has seen progress.
         */
        private void bindDownloadListener(final AdInfo adInfo, final KsNativeAd ksNativeAd) {
            KsAppDownloadListener downloadListener = new KsAppDownloadListener() {
                public boolean isStart = false;
                public boolean isStartForInstall = false;
                @Override
                public void onIdle() {
                    Logger2.debug(TAG, "bindDownloadListener onIdle");
                }

                @Override
                public void onDownloadStarted() {
                    Logger2.debug(TAG, "bindDownloadListener onDownloadStarted");
                }

                @Override
                public void onDownloadFailed() {
                    // Removing the entry ends tracking for this uuid, but isStart is not reset, so
                    // a later finished event on the same listener would still be reported.
                    Logger2.debug(TAG, "bindDownloadListener onDownloadFailed");
                    if (mCallback != null) {
                        // The settings status string is updated before the callback, so code
                        // reacting to the callback already sees the failed status.
                        mSdkSettings.setDownloadStatus(mContext.getString(
                                R.string.reaper_download_status_failed));
                        mCallback.onDownloadFailed(adInfo.getUuid(), null);
                    } else {
                        Logger2.error(TAG, "bindDownloadListener onDownloadFailed, ttDownload the mCallback is null");
                    }
                    mDownloadListeners.remove(adInfo.getUuid());
                }

                @Override
                public void onDownloadFinished() {
                    // The extra is set before the isStart check, so the AdInfo records completion
                    // even when no callback is sent.
                    adInfo.putExtra(ON_DOWNLOAD_FINISHED, true);
                    if (!isStart) {
                        Logger2.debug(TAG, "bindDownloadListener onDownloadFinished, isStart: " + isStart);
                        return;
                    }
                    Logger2.debug(TAG, "bindDownloadListener onDownloadFinished");
                    // Cleared before reporting, so a repeated finished event returns early instead
                    // of reporting completion twice.
                    isStart = false;
                    final String adId = adInfo.getUuid();
                    if (mCallback != null) {
                        mSdkSettings.setDownloadStatus(mContext.getString(R.string.reaper_download_status_complete));
                        // The uuid is passed as both arguments.
                        mCallback.onDownloadComplete(adId, adId);
                    } else {
                        Logger2.error(TAG, "bindDownloadListener onDownloadFinished, ttDownload the mCallback is null");
                    }
                    DownloadTracker.track(mContext, null);
                }

                @Override
                public void onProgressUpdate(int progress) {
                    Logger2.debug(TAG, "bindDownloadListener onDownloadActive, isStart: " + isStart + ", progress: " + progress);
                    // The first progress event, whatever its value, fires onDownloadStart once;
                    // for example events 0, 30, 100 give one start, then progress 0, 30 and 100.
                    if (!isStart) {
                        if (mCallback != null) {
                            mCallback.onDownloadStart(adInfo);
                        } else {
                            Logger2.error(TAG, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                        isStart = true;
                    }

                    if (!isStartForInstall) {
                        isStartForInstall = true;
                    }

                    // A progress of 0 or below is reported to the callback as 0 and logged as an
                    // error.
                    if (progress > 0) {
                        Logger2.debug(TAG, "bindDownloadListener onDownloadActive, progress: " + progress);
                        if (mCallback != null) {
                            mCallback.onDownloadProgress(adInfo, progress);
                        } else {
                            Logger2.error(TAG, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.onDownloadProgress(adInfo, 0);
                        }
                        Logger2.error(TAG, "bindDownloadListener onDownloadActive, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onInstalled() {
                    Logger2.debug(TAG, "bindDownloadListener onInstalled, appName");
                    adInfo.putExtra(ON_INSTALLED, true);
                    if (mCallback != null) {
                        // Reported only if progress was seen since the last install, and the flag
                        // is then cleared so a repeat install event is only logged.
                        if (isStartForInstall) {
                            mCallback.onInstalled(adInfo);
                            isStartForInstall = false;
                        } else {
                            Logger2.debug(TAG, "bindDownloadListener onInstalled, isStartForInstall" + isStartForInstall);
                        }
                    } else {
                        Logger2.error(TAG, "bindDownloadListener onInstalled, ttDownload the mCallback is null");
                    }
                    // The uuid entry is dropped whether or not the install was reported.
                    mDownloadListeners.remove(adInfo.getUuid());
                }
            };

            // Stored under the uuid before being attached, so a second bind for the same uuid
            // replaces the earlier map entry.
            mDownloadListeners.put(adInfo.getUuid(), downloadListener);
            ksNativeAd.setDownloadListener(downloadListener);
        }

        /**
         * Copies the native ad's text, logo, images and app fields into adInfo;
         * parseNativeMaterial runs after the image list, so a video cover replaces the image url
         * and size set from that list.
         */
        private void parseNativeAd(KsNativeAd ksNativeAd, AdInfo adInfo,
                                   NativeAdDetail nativeAdDetail) {
            String appName = ksNativeAd.getAppName();
            String desc = ksNativeAd.getAdDescription();
            String actionDescription = ksNativeAd.getActionDescription();
            String corporationName = ksNativeAd.getCorporationName();
            String appVersion = ksNativeAd.getAppVersion();
            long appPackageSize =  ksNativeAd.getAppPackageSize();

            String permissionInfoUrl = ksNativeAd.getPermissionInfoUrl();
            String appPrivacyUrl = ksNativeAd.getAppPrivacyUrl();
            String functionDescUrl = ksNativeAd.getIntroductionInfoUrl();

            Logger2.debug(TAG, "parseNativeAd appName: " + appName
                    + ", desc: " + desc
                    + ", actionDescription: " + actionDescription
                    + ", corporationName: " + corporationName
                    + ", appVersion: " + appVersion
                    + ", appPackageSize: " + appPackageSize
                    + ", permissionInfoUrl: " + permissionInfoUrl
                    + ", appPrivacyUrl: " + appPrivacyUrl
                    + ", functionDescUrl: " + functionDescUrl
            );

            // Title and description both come from the ad description; the app name is used only
            // for download details.
            adInfo.setTitle(desc);
            adInfo.setDescription(desc);

            String adSourceLogoUrl = ksNativeAd.getAdSourceLogoUrl(0);
            Logger2.debug(TAG, "parseNativeAd adSourceLogoUrl: " + adSourceLogoUrl);

            String permissionInfo = ksNativeAd.getPermissionInfo();
            Logger2.debug(TAG, "parseNativeAd getPermissionInfo: " + permissionInfo);

            adInfo.setActionText(actionDescription);
            adInfo.setAdLogoBitmap(mKsLogoBitmap);
            // The bundled logo bitmap and the SDK's logo url at index 0 are both set, leaving the
            // choice between them to the renderer.
            adInfo.setAdLogoUrl(adSourceLogoUrl);

            List<KsImage> ksImageList = ksNativeAd.getImageList();
            if (ksImageList != null && !ksImageList.isEmpty()) {
                final int imageUrlListSize = ksImageList.size();
                Logger2.debug(TAG, "parseNativeAd imageUrlListSize: " + imageUrlListSize);
                // A single image is copied only when it is non-null and valid; otherwise no image
                // url is set here.
                if (imageUrlListSize == 1) {
                    KsImage ksImage = ksImageList.get(0);

                    if (ksImage != null && ksImage.isValid()) {
                        adInfo.setImageUrl(ksImage.getImageUrl());
                        adInfo.setImageSize(ksImage.getWidth(), ksImage.getHeight());
                    }
                } else {
                    List<String> imageUrls = new ArrayList<>();
                    // Null entries are skipped and validity is not checked; the size is
                    // overwritten on each image, so the last one wins, e.g. 690×388, 690×388,
                    // 1280×720 leaves 1280×720.
                    for (KsImage ksImage: ksImageList) {
                        if (ksImage != null) {
                            imageUrls.add(ksImage.getImageUrl());
                            adInfo.setImageSize(ksImage.getWidth(), ksImage.getHeight());
                        }
                    }
                    adInfo.setImageUrls(imageUrls);
                }
            }

            parseNativeMaterial(ksNativeAd, adInfo);
            adInfo.setAppIconUrl(ksNativeAd.getAppIconUrl());

            // 下载类广告
            if (1 == ksNativeAd.getInteractionType()) {
                adInfo.setActionType(2);
                // The values read at the top of the method are handed to nativeAdDetail only when
                // the caller supplied one.
                if (nativeAdDetail != null) {
                    nativeAdDetail.b(appName);
                    nativeAdDetail.a(desc);
                    nativeAdDetail.c(corporationName);
                    nativeAdDetail.h(appVersion);
                    nativeAdDetail.e(ksNativeAd.getAppIconUrl());

                    nativeAdDetail.a(appPackageSize);
                    nativeAdDetail.g(appPrivacyUrl);
                    nativeAdDetail.f(permissionInfoUrl);
                    nativeAdDetail.d(functionDescUrl);
                }
            }
        }

        /**
         * Material types 1 and 8 give image mode 4 with the video cover's url and size when a
         * cover exists, 2 gives 3, and 3 or 5 give 5; any other value, for example 0, leaves the
         * image mode unchanged.
         */
        private void parseNativeMaterial(KsNativeAd ksNativeAd, AdInfo adInfo) {
            int imageMode = ksNativeAd.getMaterialType();
            Logger2.debug(TAG, "parseNativeAd imageMode: " + imageMode
                    + ", UNKNOWN = 0,VIDEO = 1,SINGLE_IMG = 2,GROUP_IMG = 3");
            switch (imageMode) {
                case 1:
                case 8:
                    adInfo.setImageMode(4);
                    KsImage ksImage = ksNativeAd.getVideoCoverImage();
                    if (ksImage != null) {
                        adInfo.setImageUrl(ksImage.getImageUrl());

                        int videoWidth = ksImage.getWidth();
                        int videoHeight = ksImage.getHeight();
                        adInfo.setImageSize(videoWidth, videoHeight);
                        Logger2.debug(TAG, "parseNativeAd set videoCoverImage Width: " + videoWidth
                                + ", Height: " + videoHeight + ", Url: " + ksImage.getImageUrl());
                    }
                    break;
                case 2:
                    adInfo.setImageMode(3);
                    break;
                case 3:
                case 5:
                    adInfo.setImageMode(5);
                    break;
            }
        }
    }
}
