// Stand-in for the mPaaS Quinoxless framework (host runtime, not served here): setup keeps the application and callback; init attaches the agent and calls back once.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class QuinoxlessFramework {
    private static Application sApplication;
    private static IInitCallback sCallback;
    private static boolean sInited;

    public static synchronized void setup(Application application, IInitCallback callback) {
        sApplication = application;
        sCallback = callback;
    }

    /** Attaches the framework to the application and runs the pending setup callback. */
    public static void init() {
        IInitCallback callback;
        synchronized (QuinoxlessFramework.class) {
            if (sApplication == null) {
                throw new IllegalStateException("QuinoxlessFramework.setup was not called");
            }
            LauncherApplicationAgent.getInstance().attach(sApplication);
            sInited = true;
            callback = sCallback;
            sCallback = null;
        }
        if (callback != null) {
            callback.onPostInit();
        }
    }

    public static boolean isInited() {
        return sInited;
    }

    /** This app runs the framework without the Quinox bundle loader. */
    public static boolean isQuinoxlessMode() {
        return true;
    }
}
