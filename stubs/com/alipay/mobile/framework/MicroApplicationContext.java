// Stand-in for the mPaaS framework (host runtime, not served here): the service registry and top activity of the app.
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroApplicationContext {
    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private MicroApplication topApplication;

    void attach(Application app) {
        if (application != null || app == null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public void registerService(String interfaceName, Object service) {
        if (service == null) {
            services.remove(interfaceName);
        } else {
            services.put(interfaceName, service);
        }
    }

    /** The service registered for the interface name, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        return interfaceName == null ? null : (T) services.get(interfaceName);
    }

    /** Extension services share the registry of findServiceByInterface. */
    public <T> T getExtServiceByInterface(String interfaceName) {
        return findServiceByInterface(interfaceName);
    }

    public Application getApplicationContext() {
        return application;
    }

    public WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    public void setTopApplication(MicroApplication app) {
        topApplication = app;
    }

    public MicroApplication getTopApplication() {
        return topApplication;
    }

    public MicroApplication findTopRunningApp() {
        return topApplication;
    }

    /** Starts the activity from the top activity, or as a new task from the application. */
    public void startActivity(MicroApplication app, Intent intent) {
        Activity activity = topActivity.get();
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        } else if (application != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    public void requestPermissions(String[] permissions, int requestCode, RequestPermissionsResultCallback callback) {
        requestPermissions(topActivity.get(), permissions, requestCode, callback);
    }

    /** Asks the activity; the answer is given at once from the current grant state. */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode, RequestPermissionsResultCallback callback) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity == null ? android.content.pm.PackageManager.PERMISSION_DENIED
                    : activity.checkSelfPermission(permissions[i]);
        }
        if (activity != null) {
            activity.requestPermissions(permissions, requestCode);
        }
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }
}
