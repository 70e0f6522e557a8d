// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

import android.app.Application;
import android.content.Context;

/** The application context of the container and which process this is. */
public class ProcessUtils {
    private static volatile Context sContext;

    public static Context getContext() {
        if (sContext == null) {
            try {
                // The current Application, when the host did not hand it over yet.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Throwable ignored) {
            }
        }
        return sContext;
    }
    public static boolean isMainProcess() {
        Context context = getContext();
        if (context == null) {
            return true;
        }
        return context.getPackageName().equals(Application.getProcessName());
    }
    public static boolean isTinyProcess() {
        return !isMainProcess();
    }
    public static void setAppContext(Application p0) {
        sContext = p0;
    }
}
