package com.mpaas.mas.adapter.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helpers for the mPaaS analytics events.
 */
public class MasUtil {
    private static final String PREFS = "mpaas_mas_adapter";
    private static final String KEY_STARTED = "has_started";
    private static Boolean sFirstStart;

    private MasUtil() {
    }

    /**
     * Whether this run is the first start of the app after install. The answer is fixed for the
     * whole process run; the next run sees false.
     */
    public static synchronized boolean isFirstStart(Context context) {
        if (sFirstStart == null) {
            if (context == null) {
                return false;
            }
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sFirstStart = !sp.getBoolean(KEY_STARTED, false);
            if (sFirstStart) {
                sp.edit().putBoolean(KEY_STARTED, true).apply();
            }
        }
        return sFirstStart;
    }
}
