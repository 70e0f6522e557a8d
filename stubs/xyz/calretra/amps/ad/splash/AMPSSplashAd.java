// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

public class AMPSSplashAd {
    private final AMPSRequestParameters parameters;
    private AMPSSplashLoadEventListener listener;

    public AMPSSplashAd(Activity activity, AMPSRequestParameters parameters, AMPSSplashLoadEventListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    /** No ad source is present, so every load fails with no fill, on the main thread. */
    public void loadAd() {
        final AMPSSplashLoadEventListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAmpsAdFailed(
                    new AMPSError(AMPSError.CODE_NO_FILL, "no ad for space " + parameters.getSpaceId())));
        }
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
        listener = null;
    }
}
