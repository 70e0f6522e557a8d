// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.ad.nativead.adapter;

import android.view.View;

public interface AMPSNativeAdExpressListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed(View view);

    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, String msg, int code);
}
