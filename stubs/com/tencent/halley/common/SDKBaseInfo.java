// Stand-in for the Halley downloader SDK (not served here): the SDK's record of the host app.
package com.tencent.halley.common;

import android.app.Application;
import android.content.Context;

public class SDKBaseInfo {
    private static Context sAppContext;

    public static synchronized void init(Context context) {
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    /** The application context given to init, or the current application when init was not called. */
    public static synchronized Context getAppContext() {
        if (sAppContext == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                sAppContext = app;
            } catch (Exception e) {
                return null;
            }
        }
        return sAppContext;
    }
}
