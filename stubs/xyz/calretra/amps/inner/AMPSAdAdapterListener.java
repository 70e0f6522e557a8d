// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.inner;

/** What the mediation hears from one channel adapter while it loads and shows an ad. */
public interface AMPSAdAdapterListener<T> {
    void onAdLoaded(T adapter);

    void onAdFailed(String code, String message);

    void onAdShow();

    void onAdShowFailed(String code, String message);

    void onAdClicked();

    void onAdDismiss();
}
