// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.nativead.inter;

import android.view.View;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;

/** One loaded native express ad. */
public interface AMPSNativeAdExpressInfo {
    View getNativeExpressAdView();

    void render();

    void destroy();

    void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener);
}
