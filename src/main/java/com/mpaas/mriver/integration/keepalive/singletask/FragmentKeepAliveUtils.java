/*
 * Keeps a static registry of keep-alive activities, keyed by activity class name, and schedules
 * their delayed teardown on the main thread. moveTaskToFront relaunches a class with a flag so
 * FragmentKeepAliveBase.onCreate adopts the saved proxy, and saveKeepAliveInfo then records the
 * proxy. startKeepAliveAppInfo sends a window to the back and posts a delayed destroy task.
 * cancelDestroyAfterKeepAlive removes that pending task, while checkDestroyAliveApp removes it and
 * destroys at once. destroy exits the app, drops the registry entry and runs the proxy's common
 * teardown.
 */
package com.mpaas.mriver.integration.keepalive.singletask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FragmentKeepAliveUtils {
    public static final String TAG = "MrAriverInt:SingleKeepAliveUtils";

    public static final String MR_SINGLE_KEEP_ALIVE_KEY = "mr_single_keep_alive";

    /**
     * Holds at most one entry per activity class name. saveKeepAliveInfo updates an existing entry
     * in place rather than replacing it. ConcurrentHashMap rejects null keys and values.
     */
    public static Map<String, FragmentKeepAliveInfo> sKeepAliveInfo = new ConcurrentHashMap<>();
    public static Handler appInsideHandler;

    static {
        // Bound to the main looper, so every posted destroy or cancel runs on the main thread.
        // removeCallbacks matches only runnables posted to this same handler.
        appInsideHandler = new Handler(Looper.getMainLooper());
    }

    public static void cancelDestroyAfterKeepAlive(final App app) {
        // The lookup is posted, so it runs after work already queued. If the destroy task has
        // already run, this cannot undo it.
        appInsideHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sKeepAliveInfo == null) {
                    RVLogger.w(TAG, "cancelDestroyAfterKeepAlive,sKeepAliveInfo is null");
                    return;
                }
                Class cls = getAppBaseStackActivityClass(app);
                if (cls == null) {
                    RVLogger.w(TAG, "cancelDestroyAfterKeepAlive,app is null");
                    return;
                }
                FragmentKeepAliveInfo keepAliveInfo = sKeepAliveInfo.get(cls.getName());
                if (keepAliveInfo == null) {
                    return;
                }
                RVLogger.d(TAG, "cancelDestroyAfterKeepAlive,runnable:" + keepAliveInfo.task);
                removeDestoryTask(keepAliveInfo, cls);
            }
        });

    }

    /**
     * Only removes queued runs of the task. The reference stays on the entry, and nothing happens
     * if no task was ever scheduled.
     */
    public static void removeDestoryTask(FragmentKeepAliveInfo keepAliveInfo, Class keepAliveClass) {
        if (keepAliveInfo.task != null) {
            appInsideHandler.removeCallbacks(keepAliveInfo.task);
        }
    }

    public static void destroy(FragmentKeepAliveInfo keepAliveInfo) {
        if (sKeepAliveInfo == null) {
            RVLogger.w(TAG, "destroy,sKeepAliveInfo is null");
            return;
        }
        Set<String> keySet = sKeepAliveInfo.keySet();
        App app = RVProxy.get(AppManager.class).findAppByAppId(keepAliveInfo.appId);
        RVLogger.d(TAG, "destroy,app = " + app);
        // If the app found by id has a context that is not a BaseAppContext, the top app with that
        // id is used instead.
        if (app != null && !(app.getAppContext() instanceof BaseAppContext)) {
            app = RVProxy.get(AppManager.class).findTopAppById(keepAliveInfo.appId);
        }
        // If no app is found, nothing is exited and the entry stays registered.
        if (app != null) {
            app.exit();
            if (keySet != null) {
                String currentActivityName = null;
                // The key is found by identity of the entry object. If no key maps to this exact
                // object, nothing is removed and doCommonDestroy is not called.
                for (String activityName : keySet) {
                    if (sKeepAliveInfo.get(activityName) == keepAliveInfo) {
                        currentActivityName = activityName;
                        break;
                    }
                }
                if (currentActivityName != null) {
                    FragmentKeepAliveInfo remove = sKeepAliveInfo.remove(currentActivityName);
                    if (remove != null) {
                        if (remove.activityHelper != null) {
                            remove.activityHelper.doCommonDestroy();
                        }
                    }
                }
            }
        }
    }

    public static void checkDestroyAliveApp(App app) {
        if (app == null) {
            return;
        }
        final String appId = app.getAppId();
        // These checks run on the caller's thread before anything is posted. A null app, an empty
        // id, a missing context or no base stack class means no action.
        if (TextUtils.isEmpty(appId) || app.getAppContext() == null) {
            return;
        }
        final Class stackBaseActivityClass = getAppBaseStackActivityClass(app);
        if (stackBaseActivityClass == null) {
            return;
        }
        appInsideHandler.post(new Runnable() {
            @Override
            public void run() {
                RVLogger.d(TAG, "destroy,app = " + appId);
                FragmentKeepAliveInfo fragmentKeepAliveInfo = null;
                for (FragmentKeepAliveInfo keepAliveInfo : sKeepAliveInfo.values()) {
                    // The entry must match both the app id and the app's base stack activity class
                    // name. The first match wins.
                    if (keepAliveInfo != null && TextUtils.equals(keepAliveInfo.appId, appId) && TextUtils.equals(keepAliveInfo.activityName, stackBaseActivityClass.getName())) {
                        fragmentKeepAliveInfo = keepAliveInfo;
                        break;
                    }
                }

                if (fragmentKeepAliveInfo != null) {
                    // The pending timer is removed first so the same entry is not destroyed again
                    // when the delay expires.
                    removeDestoryTask(fragmentKeepAliveInfo, stackBaseActivityClass);
                    destroy(fragmentKeepAliveInfo);
                }
            }
        });
    }

    /**
     * Prefers the class stored on the app context. Otherwise it loads the class named by the
     * "stackBaseActClazz" start parameter and caches it on the context, so later calls skip
     * Class.forName. Returns null without a context or when the name is empty or cannot be loaded.
     */
    public static Class getAppBaseStackActivityClass(App app) {
        Class clazz = null;
        if (app == null) {
            return null;
        }
        AppContext appContext = app.getAppContext();
        if (appContext != null) {
            clazz = appContext.getStackBaseActivity();
            if (clazz == null && app.getStartParams() != null) {
                try {
                    String stackBaseActivityClassStr = app.getStartParams().getString("stackBaseActClazz");
                    if (!TextUtils.isEmpty(stackBaseActivityClassStr)) {
                        clazz = Class.forName(stackBaseActivityClassStr);
                        app.getAppContext().setStackBaseActivity(clazz);
                    }
                } catch (Throwable throwable) {
                    RVLogger.e(TAG, throwable);
                }
            }
            RVLogger.w(TAG, "getAppBaseStackActivityClass: clazz = " + (clazz == null ? "" : clazz.getName()));
        }
        return clazz;
    }

    /**
     * Does nothing without a proxy or app. An existing entry is reused, keeping its scheduled task
     * and identity for destroy, with only appId and proxy overwritten.
     */
    public static void saveKeepAliveInfo(FragmentKeepAliveBase activity, KeepAliveActivityProxy realActivity) {
        if (realActivity != null) {
            if (realActivity.getApp() == null) {
                return;
            }
            App app = realActivity.getApp();
            String activityName = activity.getClass().getName();
            FragmentKeepAliveInfo keepAliveInfo = sKeepAliveInfo.get(activityName);

            if (keepAliveInfo == null) {
                keepAliveInfo = new FragmentKeepAliveInfo();
                keepAliveInfo.activityName = activityName;
            }
            keepAliveInfo.appId = app.getAppId();
            keepAliveInfo.activityHelper = realActivity;
            RVLogger.w(TAG, "saveKeepAliveInfo: keepAliveInfo = " + keepAliveInfo);
            sKeepAliveInfo.put(keepAliveInfo.activityName, keepAliveInfo);
        }
    }

    public static boolean startKeepAliveAppInfo(App app, Activity activity) {
        // Returns true only when the proxy's window was sent back and a destroy timer was posted.
        // It needs a proxy attached to a window and a registry entry for the same app id.
        if (app == null || app.getAppId() == null || !(activity instanceof KeepAliveActivityProxy)) {
            RVLogger.w(TAG, "appId is null");
            return false;
        }

        Activity act = null;
        if (activity instanceof KeepAliveActivityProxy) {
            act = ((KeepAliveActivityProxy) activity).getRealActivity();
        }
        RVLogger.w(TAG, "startKeepAlive: act = " + act);
        if (act == null) {
            return false;
        }
        String activityName = act.getClass().getName();
        final FragmentKeepAliveInfo keepAliveInfo = sKeepAliveInfo.get(activityName);
        RVLogger.w(TAG, "startKeepAlive: keepAliveInfo = " + keepAliveInfo);
        if (keepAliveInfo == null) {
            return false;
        }
        // An entry registered for a different app is stale for this call, so it is dropped and
        // keep-alive is refused.
        if (!TextUtils.equals(keepAliveInfo.appId, app.getAppId())) {
            sKeepAliveInfo.remove(activityName);
            return false;
        }
        // This finishes the window through moveBackForKeepAlive. The later onStop detaches the
        // proxy, and the proxy stays registered.
        moveTaskToBack(act);
        RVLogger.d(TAG, "setKeepAliveAppInfo,appId = " + app.getAppId());
        keepAliveInfo.task = new Runnable() {
            @Override
            public void run() {
                RVLogger.d(TAG, "destroy,runnable = " + this);
                destroy(keepAliveInfo);
            }
        };
        RVLogger.d(TAG, "setKeepAliveAppInfo,task = " + keepAliveInfo.task);

        long endTime;
        // The value is in milliseconds, as postDelayed expects. The default "60000" gives one
        // minute; for example, a config of "120000" destroys after two minutes unless cancelled. A
        // non-numeric value makes Long.parseLong throw to the caller.
        String ktime = RVProxy.get(RVConfigService.class).getConfig("mriver_keep_alive_time", "60000");
        if (ktime != null) {
            endTime = Long.parseLong(ktime);
        } else {
            endTime = 1000 * 60L;
            RVLogger.w(TAG, "APP_INSIDE_KEEP_ALIVE_TIMES is null");
        }
        appInsideHandler.postDelayed(keepAliveInfo.task, endTime);
        return true;
    }

    public static KeepAliveActivityProxy getKeepAliveActivityHelper(String activityName) {
        // Returns null when the class has no entry.
        FragmentKeepAliveInfo keepAliveInfo = sKeepAliveInfo.get(activityName);
        if (keepAliveInfo == null) {
            return null;
        } else {
            return keepAliveInfo.activityHelper;
        }
    }

    /**
     * Returns true when a launch was started or a live proxy was found without a multiTask
     * request. Returns false when multiTask is "yes" on a live proxy, or on any exception such as
     * an unknown class name.
     */
    public static boolean moveTaskToFront(final Context context, final String activityName, Bundle bundle) {
        try {

            KeepAliveActivityProxy realActivity = getKeepAliveActivityHelper(activityName);
            if (realActivity != null) {
                if (realActivity.isAlive() || realActivity.getRealActivity() != null) {
                    RVLogger.d(TAG, "moveTaskToFront: isAlive");
                    StartClientBundle startBundle = BundleUtils.getParcelable(bundle, "ariverStartBundle");
                    // A live proxy needs no new launch, and true is returned without starting
                    // anything. A start bundle whose multiTask is "yes" (case-insensitive) makes
                    // the method return false instead.
                    if (startBundle == null || !"yes".equalsIgnoreCase(BundleUtils.getString(startBundle.startParams, "multiTask"))) {
                        return true;
                    }
                    return false;
                } else {
                    RVLogger.d(TAG, "moveTaskToFront: setAlive");
                    // A detached proxy is marked alive before the relaunch, so a repeated call
                    // takes the live branch instead of launching again.
                    realActivity.setAlive();
                }
            }

            Intent intent = new Intent(context, Class.forName(activityName));
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            // This flag makes FragmentKeepAliveBase.onCreate look for the saved proxy of this
            // class.
            intent.putExtra(MR_SINGLE_KEEP_ALIVE_KEY, true);

            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            RVLogger.d(TAG, "moveTaskToFront: " + activityName);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void moveTaskToBack(Activity act) {
        // Activities that are not FragmentKeepAliveBase are left as they are.
        if (act instanceof FragmentKeepAliveBase) {
            FragmentKeepAliveBase baseAct = (FragmentKeepAliveBase) act;
            baseAct.moveBackForKeepAlive();
        }
    }
}
