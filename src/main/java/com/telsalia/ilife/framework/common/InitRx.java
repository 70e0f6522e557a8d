package com.telsalia.ilife.framework.common;

import android.util.Log;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Installs the global RxJava error handler, so errors that arrive after a subscriber was disposed
 * (undeliverable) are logged instead of crashing the app.
 */
public class InitRx {
    private static final String TAG = "InitRx";

    public static void init() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Throwable error = throwable;
                if (error instanceof UndeliverableException && error.getCause() != null) {
                    error = error.getCause();
                }
                Log.w(TAG, "undeliverable rx error", error);
            }
        });
    }
}
