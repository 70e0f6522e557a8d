package com.telsalia.android.ad.third.beizi;

import android.app.Activity;
import android.view.ViewGroup;

import com.telsalia.android.ad.AdInit;
import com.telsalia.android.ad.third.SplashAdCallback;
import com.telsalia.ilife.xlog.CRGTLog;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.ad.splash.AMPSSplashAd;
import xyz.calretra.amps.ad.splash.AMPSSplashLoadEventListener;
import xyz.calretra.amps.common.AMPSEnum;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

/**
 * Entry to the AMPS (BeiZi) mediation: initialises the SDK once and loads its splash ads. Banner
 * and interstitial ads are loaded by BeiZiBannerAd and BeiZiInteractionAd.
 */
public class BeiZiAdManager {
    private static final String TAG = "BeiZiAdManager";

    /** Set once init has started the SDK, so later calls skip it. */
    public static boolean hasInit = false;

    /** The provider id of the last init, or "" when started without one. */
    public static String sProviderId = "";

    private static volatile BeiZiAdManager sInstance;

    private AMPSSplashAd mSplashAd;

    private BeiZiAdManager() {
    }

    public static BeiZiAdManager getInstance() {
        if (sInstance == null) {
            synchronized (BeiZiAdManager.class) {
                if (sInstance == null) {
                    sInstance = new BeiZiAdManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init(String providerId) {
        if (providerId != null && !providerId.isEmpty()) {
            sProviderId = providerId;
        }
        if (hasInit) {
            return;
        }
        if (AdInit.adContext == null) {
            CRGTLog.e(TAG, "AdInit.init must run before the AMPS SDK is started");
            return;
        }
        hasInit = true;
        AdInit.initAMP();
    }

    /**
     * Loads a splash ad for the space into the container. The callback hears onResult once, with
     * error code 0 on success, and then clicks, exposure and skip as they happen.
     */
    public void loadSplashAd(Activity activity, String spaceId, final ViewGroup container, final SplashAdCallback callback) {
        if (AMPSSDK.sdkInitStatus() != AMPSEnum.AMPSSDKInitStatus.AMPSAdSDKInitStatusSuccess) {
            init("");
        }
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
        AMPSRequestParameters parameters = new AMPSRequestParameters.Builder()
                .setSpaceId(spaceId)
                .setTimeOut(3000)
                .build();
        mSplashAd = new AMPSSplashAd(activity, parameters, new AMPSSplashLoadEventListener() {
            @Override
            public void onAmpsAdLoaded() {
                if (mSplashAd != null && container != null) {
                    mSplashAd.show(container);
                }
                if (callback != null) {
                    callback.onResult(true, 0);
                }
            }

            @Override
            public void onAmpsAdFailed(AMPSError ampsError) {
                CRGTLog.e(TAG, "splash failed: " + ampsError);
                if (callback != null) {
                    callback.onResult(false, ampsError.getCode());
                }
            }

            @Override
            public void onAmpsAdShow() {
                if (callback != null) {
                    callback.onExposed("6");
                }
            }

            @Override
            public void onAmpsAdClicked() {
                if (callback != null) {
                    callback.onClick("6");
                }
            }

            @Override
            public void onAmpsAdDismiss() {
                if (callback != null) {
                    callback.onSkip();
                }
            }
        });
        mSplashAd.loadAd();
    }
}
