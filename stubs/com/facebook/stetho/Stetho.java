// Stand-in for Facebook Stetho (debug inspector, not served here): the members this app calls.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    private static volatile boolean sInitialized;

    private Stetho() {
    }

    /** No inspector server here; only remembers that it was asked for. */
    public static void initializeWithDefaults(Context context) {
        sInitialized = context != null;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
