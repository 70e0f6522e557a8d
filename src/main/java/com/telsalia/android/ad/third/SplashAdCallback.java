/*
 * Reports splash ad skip, click, exposure and load result, tagged by provider.
 */
package com.telsalia.android.ad.third;

/**
 * Splash广告回调
 */
public interface SplashAdCallback {
    void onSkip();

    void onClick(String provider);

    void onExposed(String provider);

    void onResult(boolean isSuccess, int providerType);
}
