package com.zm.fissionsdk.api.interfaces;

import android.view.View;
import android.view.ViewGroup;

/**
 * A splash ad, shown full size in the host's container.
 */
public interface IFissionSplash extends IFission {

    void showSplash(ViewGroup container);

    void setSplashInteractionListener(SplashInteractionListener listener);

    interface SplashInteractionListener {
        void onShow();

        void onShowFailed(int code, String msg);

        void onClick(View view);

        void onPresent();

        void onClose();

        void onSkip();
    }
}
