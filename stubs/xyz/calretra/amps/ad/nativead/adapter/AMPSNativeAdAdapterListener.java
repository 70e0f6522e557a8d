// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.nativead.adapter;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.inner.AMPSAdAdapterListener;

public interface AMPSNativeAdAdapterListener<T> extends AMPSAdAdapterListener<T> {
    void onRenderSuccess();

    void onRenderFail(AMPSError error);
}
