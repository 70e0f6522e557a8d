// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.splash.adapter;

import android.content.Context;
import android.view.ViewGroup;

import xyz.calretra.amps.inner.AMPSBaseAdapter;
import xyz.calretra.amps.model.AMPSAdapterModel;

public abstract class AMPSSplashAdapter extends AMPSBaseAdapter {
    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSSplashAdAdapterListener<?> listener) {
        load(context, model, listener);
    }

    public void showAd(ViewGroup container) {
    }

    public void onSkippedAd() {
        if (mAdListener instanceof AMPSSplashAdAdapterListener) {
            ((AMPSSplashAdAdapterListener<?>) mAdListener).onSkippedAd();
        }
    }
}
