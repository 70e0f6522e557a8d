// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.interstitial.adapter;

import xyz.calretra.amps.inner.AMPSAdAdapterListener;

public interface AMPSInterstitialAdAdapterListener<T> extends AMPSAdAdapterListener<T> {
}
