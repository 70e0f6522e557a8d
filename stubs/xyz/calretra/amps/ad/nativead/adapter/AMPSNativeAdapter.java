// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.nativead.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.inner.AMPSBaseAdapter;
import xyz.calretra.amps.model.AMPSAdapterModel;

public abstract class AMPSNativeAdapter extends AMPSBaseAdapter {
    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSNativeAdAdapterListener<?> listener) {
        load(context, model, listener);
    }

    public void showAd(ViewGroup container) {
    }

    /** The loaded ads, for the mediation to hand to the app. */
    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        return new ArrayList<>();
    }

    public void onRender() {
        if (mAdListener instanceof AMPSNativeAdAdapterListener) {
            ((AMPSNativeAdAdapterListener<?>) mAdListener).onRenderSuccess();
        }
    }

    public void onRenderFail(AMPSError error) {
        if (mAdListener instanceof AMPSNativeAdAdapterListener) {
            ((AMPSNativeAdAdapterListener<?>) mAdListener).onRenderFail(error);
        }
    }
}
