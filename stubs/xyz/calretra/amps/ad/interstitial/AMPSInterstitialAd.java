// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

public class AMPSInterstitialAd {
    private final AMPSRequestParameters parameters;
    private AMPSInterstitialLoadEventListener listener;

    public AMPSInterstitialAd(Activity activity, AMPSRequestParameters parameters, AMPSInterstitialLoadEventListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    /** No ad source is present, so every load fails with no fill, on the main thread. */
    public void loadAd() {
        final AMPSInterstitialLoadEventListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAmpsAdFailed(
                    new AMPSError(AMPSError.CODE_NO_FILL, "no ad for space " + parameters.getSpaceId())));
        }
    }

    public void show(Activity activity) {
    }

    public void destroy() {
        listener = null;
    }
}
