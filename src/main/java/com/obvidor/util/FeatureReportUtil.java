/*
 * Deprecated event-reporting entry points with empty bodies, so every call returns without doing
 * anything.
 */
package com.obvidor.util;

import android.app.Application;

import java.util.HashMap;

public class FeatureReportUtil {

    public static String TAG = "FeatureReportUtil";

    @Deprecated
    public static void initFeatureReport(Application context, String lc, String guid) {
    }

    @Deprecated
    public static void reportEvent(String event) {
    }

    @Deprecated
    public static void reportEvent(String event, String value) {
    }

    @Deprecated
    public static void reportEvent(String event, HashMap<String, String> hashMap) {
    }

}
