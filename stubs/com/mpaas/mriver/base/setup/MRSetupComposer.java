// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.setup, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.setup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Locale;

/** Sets up the Mriver container: keeps the application and follows the top activity. */
public class MRSetupComposer {
    public static volatile boolean initialized;
    public static volatile boolean isInitializing;
    private static final MRSetupComposer CURRENT = new MRSetupComposer();

    private Application application;
    private boolean enableLogging;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static MRSetupComposer current() {
        return CURRENT;
    }

    public MRSetupComposer setApplication(Application application) {
        this.application = application;
        return this;
    }

    public MRSetupComposer enableLogging(boolean enable) {
        this.enableLogging = enable;
        return this;
    }

    public synchronized void init() {
        if (initialized || isInitializing || application == null) {
            return;
        }
        isInitializing = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { topActivity = new WeakReference<>(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { topActivity = new WeakReference<>(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        initialized = true;
        isInitializing = false;
    }

    public boolean isLoggingEnabled() {
        return enableLogging;
    }

    public Application getApplicationContext() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getProductName() {
        return application == null ? null : String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }
}
