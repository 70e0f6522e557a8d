package com.tencent.turingmm.sdk;

import android.content.Context;

/**
 * Entry point of the SDK for the app: start it with an activity to have that activity's touches
 * recorded and reported.
 */
public final class TuringService {
    private TuringService() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        SdkManager.init(context);
    }
}
