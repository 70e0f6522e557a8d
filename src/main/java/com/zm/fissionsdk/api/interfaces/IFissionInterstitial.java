package com.zm.fissionsdk.api.interfaces;

import android.app.Activity;
import android.view.View;

/**
 * An interstitial ad, shown over the given activity.
 */
public interface IFissionInterstitial extends IFission {

    void showInterstitial(Activity activity);

    void setInterstitialInteractionListener(InterstitialInteractionListener listener);

    interface InterstitialInteractionListener {
        void onClick(View rootView);

        void onClose();

        void onShow();

        void onShowFailed(int code, String msg);
    }
}
