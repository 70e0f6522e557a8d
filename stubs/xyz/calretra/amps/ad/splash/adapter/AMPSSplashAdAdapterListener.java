// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.splash.adapter;

import xyz.calretra.amps.inner.AMPSAdAdapterListener;

public interface AMPSSplashAdAdapterListener<T> extends AMPSAdAdapterListener<T> {
    void onSkippedAd();
}
