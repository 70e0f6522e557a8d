// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.utils;

import android.util.Log;

/** Debug logging under one default tag. */
public final class LogUtils {
    private static final String DEFAULT_TAG = "MVPArms";

    private LogUtils() {
    }

    public static void debugInfo(String msg) {
        debugInfo(DEFAULT_TAG, msg);
    }

    public static void debugInfo(String tag, String msg) {
        Log.d(tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, msg == null ? "null" : msg);
    }
}
