// Stand-in for the Baidu Map SDK (not served here): SDK initialisation
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static synchronized void initialize(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() { return sContext != null; }
}
