// Stand-in for the mPaaS framework (host runtime, not served here): the process-wide agent holding the application and its MicroApplicationContext.
package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();
    private Application application;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /** Called by the framework setup with the host application. */
    public void attach(Application app) {
        if (app != null && application == null) {
            application = app;
            microApplicationContext.attach(app);
        }
    }

    public Application getApplicationContext() {
        return application;
    }

    public Context getBaseContext() {
        return application == null ? null : application.getBaseContext();
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        return application == null ? null : application.getSharedPreferences(name, mode);
    }
}
