package com.zm.fissionsdk.api.interfaces;

import com.zm.fissionsdk.api.FissionSlot;

import java.util.List;

/**
 * Loads ads for a slot. Results come on the main thread: onLoad with the ads, then (for splash and
 * interstitial ads) onMaterialCached once their material is ready; or onError.
 */
public interface IFissionLoadManager {

    void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener);

    void loadNative(FissionSlot slot, NativeLoadListener listener);

    void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener);

    interface AsyncSplashLoadListener {
        void onLoad(List<IFissionSplash> list);

        void onError(int code, String msg);

        void onMaterialCached();

        void onMaterialCacheFailed(int code, String msg);
    }

    interface NativeLoadListener {
        void onLoad(List<IFissionNative> list);

        void onError(int code, String msg);
    }

    interface InterstitialLoadListener {
        void onLoad(List<IFissionInterstitial> list);

        void onError(int code, String msg);

        void onMaterialCached();

        void onMaterialCacheFailed(int code, String msg);
    }
}
