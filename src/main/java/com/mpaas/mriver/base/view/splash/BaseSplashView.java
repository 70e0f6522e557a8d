/*
 * Gives splash views empty defaults, and onFailInfo drops the error code and description and
 * forwards to onFail.
 */
package com.mpaas.mriver.base.view.splash;

import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public abstract class BaseSplashView implements ISplashView {
    public void onInit(Bundle startParams) {
    }

    @Override
    public void onFail() {

    }

    public void onFailInfo(String errorCode, String errorDesc) {
        onFail();
    }
}
