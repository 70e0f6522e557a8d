package com.telsalia.ilife.sp;

import android.content.Context;

/**
 * Holds the app's default key-value store. {@link #init(Context, String)} must run (from the
 * Application) before {@link #getDefaultKV()} is used.
 */
public class SpConfig {
    private static volatile IPreferenceService sDefaultKV;
    private static String sName;
    private static Context sContext;

    public static void init(Context context, String name) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sName = name;
        sDefaultKV = OldKv.getDefaultPreferenceManager(sContext, name);
    }

    public static IPreferenceService getDefaultKV() {
        if (sDefaultKV == null) {
            throw new IllegalStateException("SpConfig.init has not been called");
        }
        return sDefaultKV;
    }

    public static String getName() {
        return sName;
    }

    static Context getContext() {
        return sContext;
    }
}
