// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

public class AMPSNativeAd {
    private final AMPSRequestParameters parameters;
    private AMPSNativeLoadEventListener listener;

    public AMPSNativeAd(Context context, AMPSRequestParameters parameters, AMPSNativeLoadEventListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    /** No ad source is present, so every load fails with no fill, on the main thread. */
    public void loadAd() {
        final AMPSNativeLoadEventListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAmpsAdFailed(
                    new AMPSError(AMPSError.CODE_NO_FILL, "no ad for space " + parameters.getSpaceId())));
        }
    }

    public void destroy() {
        listener = null;
    }
}
