// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.interstitial;

import xyz.calretra.amps.common.AMPSError;

public interface AMPSInterstitialLoadEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError ampsError);

    void onAmpsAdShow();

    void onAmpsAdDismiss();

    void onAmpsAdClicked();

    void onAmpsVideoPlayStart();

    void onAmpsVideoPlayEnd();

    void onAmpsSkippedAd();
}
