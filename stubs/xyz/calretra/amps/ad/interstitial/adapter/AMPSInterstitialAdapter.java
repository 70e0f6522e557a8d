// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.interstitial.adapter;

import android.app.Activity;
import android.content.Context;

import xyz.calretra.amps.inner.AMPSBaseAdapter;
import xyz.calretra.amps.model.AMPSAdapterModel;

public abstract class AMPSInterstitialAdapter extends AMPSBaseAdapter {
    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSInterstitialAdAdapterListener<?> listener) {
        load(context, model, listener);
    }

    public void showAd(Activity activity) {
    }
}
