/*
 * Keeps mini-app activities alive as separate Android tasks instead of finishing them, and moves
 * those tasks between the foreground and the back. moveToBackground pushes the current task back
 * and records a KeepAliveInfo in sKeepAliveInfo, keyed by the app's base stack activity class. It
 * also schedules that entry's runnable on appInsideHandler so the app exits after a configured
 * delay. cancelDestroyAfterKeepAlive and checkDestroyAliveApp later remove that entry and its
 * pending runnable. The task switches read the system's running-task list, whose most recent task
 * comes first, and the field fromBaseActivity carries the task to return to from
 * checkBaseMainActivity into moveTaskToBack.
 */
package com.mpaas.mriver.integration.keepalive;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.integration.MriverActivityBase;
import com.mpaas.mriver.integration.ResourceIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MRActivityKeepAlive extends MRAbsKeepAlive {
    public static final String CLEAR_TOP_APP_WHEN_RESTART = "CLEAR_TOP_APP_WHEN_RESTART";
    /**
     * The five singleton activity classes that can host a kept-alive app. The private task search
     * also uses this list to tell keep-alive tasks apart from the host's own tasks.
     */
    public static final Class[] KEEPALIVE_ACTIVITY_LIST = new Class[]{
            MriverActivityBase.SingletonActivity1.class,
            MriverActivityBase.SingletonActivity2.class,
            MriverActivityBase.SingletonActivity3.class,
            MriverActivityBase.SingletonActivity4.class,
            MriverActivityBase.SingletonActivity5.class,
    };
    public static final String IS_LITE_MOVE_TASK = "IS_LITE_MOVE_TASK";

    public static final String TAG = "MrAriverInt:MRMultiKeepAliveUtil";

    /**
     * Wall-clock time of the last moveTaskToBack call. It is only used to log a warning when two
     * calls come less than 1000 ms apart.
     */
    public static long lastMoveBack = 0;
    /**
     * Maps a base stack activity class to the app kept alive on it. A second moveToBackground for
     * the same class replaces the earlier entry.
     */
    public static final Map<Class, KeepAliveInfo> sKeepAliveInfo = new ConcurrentHashMap<>(5);
    /**
     * Bound to the main looper, so the delayed destroy runnables and the posted cancel and destroy
     * checks all run one at a time on the UI thread.
     */
    public static Handler appInsideHandler = new Handler(Looper.getMainLooper());
    /**
     * Class name of the base activity of the task to return to. moveTaskToBack reads it and then
     * resets it to null, so it must be set again by checkBaseMainActivity before each background
     * move.
     */
    public String fromBaseActivity;

    @Override
    public void checkBaseMainActivity() {
        fromBaseActivity = getTopTaskBaseActivity(null);
    }

    @Override
    public Class getAppBaseStackActivityClass(App app, boolean depthBase) {
        // When depthBase is true, fromBaseActivity is refreshed first, so a later moveTaskToBack
        // returns to the current top task.
        if (depthBase) {
            checkBaseMainActivity();
        }
        return super.getAppBaseStackActivityClass(app, depthBase);
    }

    @Override
    public void checkDestroyAliveApp(final App app) {
        if (app == null) {
            return;
        }
        final String appId = app.getAppId();
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (app.getAppContext() == null) {
            return;
        }
        // Passing false skips the fromBaseActivity refresh, so looking up the class here does not
        // change where a later moveTaskToBack goes.
        final Class stackBaseActivity = getAppBaseStackActivityClass(app, false);
        if (stackBaseActivity == null) {
            return;
        }
        // The search runs later on the main thread, so it sees the map after any earlier posted
        // cancel or schedule has run.
        appInsideHandler.post(new Runnable() {
            @Override
            public void run() {
                RVLogger.d(TAG, "destroy,app = " + appId);
                KeepAliveInfo info = null;
                for (KeepAliveInfo value : sKeepAliveInfo.values()) {
                    // An entry matches only when both the app id and the base class match, so
                    // another app on the same singleton class is left alone.
                    if (value != null && TextUtils.equals(value.keepAliveAppId, appId) && value.stackBase == stackBaseActivity) {
                        info = value;
                        break;
                    }
                }
                if (info != null) {
                    // Removes the pending timer first, so the scheduled runnable cannot call
                    // destroy a second time for this entry.
                    removeDestoryTask(info, stackBaseActivity);
                    destroy(info);
                }
            }
        });
    }

    /**
     * Exits the running app recorded in info, then removes the map entry that holds this exact
     * info object. The identity check keeps a newer entry under the same key from being dropped.
     * When no app with that id is found, it returns before the map is touched.
     */
    public static void destroy(KeepAliveInfo info) {
        if (sKeepAliveInfo == null) {
            RVLogger.w(TAG, "destroy,sKeepAliveInfo is null");
            return;
        }
        Collection<Class> keys = sKeepAliveInfo.keySet();
        App keepAliveApp = RVProxy.get(AppManager.class).findAppByAppId(info.keepAliveAppId);
        RVLogger.d(TAG, "destroy,app = " + keepAliveApp);
        if (keepAliveApp == null) {
            return;
        }
        keepAliveApp.exit();
        if (keys != null) {
            Class targetKey = null;
            for (Class key : keys) {
                KeepAliveInfo item = sKeepAliveInfo.get(key);
                if (item == info) {
                    targetKey = key;
                    break;
                }
            }
            if (targetKey != null) {
                sKeepAliveInfo.remove(targetKey);
            }
        }
    }

    @Override
    public Class[] getKeepAliveActivityList() {
        return KEEPALIVE_ACTIVITY_LIST;
    }

    @Override
    public int checkAliveApp() {
        if (sKeepAliveInfo == null || sKeepAliveInfo.isEmpty()) {
            return 0;
        }
        long times = 1000L * 60 * 10;

        // The config value is in milliseconds. The default "600000" gives 600000 ms, which is
        // logged as 600 s, or ten minutes. A non-numeric value makes parseLong throw
        // NumberFormatException.
        String timeStr = RVProxy.get(RVConfigService.class).getConfig("mriver_keep_alive_time", "600000");
        if (timeStr != null) {
            times = Long.parseLong(timeStr);
        } else {
            RVLogger.w(TAG, "APP_INSIDE_KEEP_ALIVE_TIMES is null");
        }
        Set<Class> keys = sKeepAliveInfo.keySet();
        for (Class key : keys) {
            KeepAliveInfo item = sKeepAliveInfo.get(key);
            RVLogger.d(TAG, "will exit App " + item.keepAliveAppId + " after " + times / 1000 + " ");
            appInsideHandler.postDelayed(item.runnable, times);
        }
        return keys.size();
    }

    @Override
    public List<String> getKeepAliveApp() {
        // Returns null rather than an empty list when nothing is kept alive.
        if (sKeepAliveInfo == null || sKeepAliveInfo.isEmpty()) {
            return null;
        }
        Set<Class> keys = sKeepAliveInfo.keySet();
        List<String> ret = new ArrayList<>();
        for (Class key : keys) {
            KeepAliveInfo item = sKeepAliveInfo.get(key);
            if (item != null) {
                ret.add(item.keepAliveAppId);
            }
        }
        return ret;
    }

    @Override
    public void setIntentFlags(Context context, Intent intent1) {
        // setFlags replaces any flags already on the intent. NEW_TASK together with MULTIPLE_TASK
        // starts the activity in a task of its own, separate from the caller's.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    }

    /**
     * The map entry is removed only when the info has a runnable and key is not null. Otherwise
     * the call does nothing.
     */
    public static void removeDestoryTask(KeepAliveInfo info, Class key) {
        if (info.runnable != null) {
            appInsideHandler.removeCallbacks(info.runnable);
            if (key != null) {
                sKeepAliveInfo.remove(key);
            }
        }
    }

    @Override
    public void cancelDestroyAfterKeepAlive(final App app) {
        // Posted to the same main-thread handler as the timers, so the removal is ordered after
        // any runnable already queued.
        appInsideHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sKeepAliveInfo == null) {
                    RVLogger.w(TAG, "cancelDestroyAfterKeepAlive,sKeepAliveInfo is null");
                    return;
                }
                Class keepAliveBase = getAppBaseStackActivityClass(app, false);
                if (keepAliveBase == null) {
                    RVLogger.w(TAG, "cancelDestroyAfterKeepAlive,app is null");
                    return;
                }
                KeepAliveInfo info = sKeepAliveInfo.get(keepAliveBase);
                if (info == null) {
                    return;
                }
                RVLogger.d(TAG, "cancelDestroyAfterKeepAlive,runnable:" + info.runnable);
                removeDestoryTask(info, keepAliveBase);
            }
        });
    }

    /**
     * Instance form that always passes false for onlyNeedCenterPage.
     */
    public void moveTaskToFrontImpl(ActivityManager am, Activity from, ActivityManager.RunningTaskInfo runningTaskInfo, boolean enterMiniApp, boolean needTransition,
                                    Bundle params, boolean isLiteMoveTask) {
        moveTaskToFrontImpl(am, from, runningTaskInfo, enterMiniApp, needTransition, params, isLiteMoveTask, false);
    }

    public static void moveTaskToFrontImpl(ActivityManager am, Activity from, ActivityManager.RunningTaskInfo runningTaskInfo, boolean enterMiniApp, boolean needTransition,
                                           Bundle params, boolean isLiteMoveTask, boolean onlyNeedCenterPage) {
        RVLogger.d(TAG, "moveTaskToFront from activity " + from + " to runningTaskInfo.baseActivity " + runningTaskInfo.baseActivity + " enter "
                + enterMiniApp + " fromForeground " + needTransition + " params " + params);
        // Without a source activity or a known base activity no explicit intent can be built, so
        // the system moves the task to the front by its id instead, bringing the home screen with
        // it.
        if (from == null || runningTaskInfo.baseActivity == null) {
            if (am != null) {
                if (params != null) {
                    String startRestartApp = params.getString(CLEAR_TOP_APP_WHEN_RESTART);
                    if ("true".equalsIgnoreCase(startRestartApp)) {
                        RVLogger.d(TAG, "DO CLEAR_TOP_APP_WHEN_RESTART case 2");
                        // When the restart flag is the text "true" (any case), the current top
                        // application is destroyed before its task is brought forward.
                        LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication()
                                .destroy(new Bundle());
                    }
                }
                // The overload that takes an options Bundle exists only from JELLY_BEAN on. Older
                // versions drop params.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    am.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME, params);
                else
                    am.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
            }
            return;
        }

        Intent intent = new Intent();
        // A lite move targets the task's top activity, so the stack is resumed as it is. Otherwise
        // it targets the base activity.
        ComponentName componentName = isLiteMoveTask ? runningTaskInfo.topActivity : runningTaskInfo.baseActivity;
        intent.setComponent(componentName);
        // NEW_TASK is needed because the intent is started from the application context below.
        // SINGLE_TOP reuses the target if it is already on top instead of creating another
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mr_keepalive_move_front", true);
        if (params != null) {
            String startRestartApp = params.getString(CLEAR_TOP_APP_WHEN_RESTART);
            if ("true".equalsIgnoreCase(startRestartApp)) {
                // A restart always targets the base activity, even for a lite move. CLEAR_TOP then
                // finishes every activity above the base in that task.
                componentName = runningTaskInfo.baseActivity;
                intent.setComponent(componentName);
                RVLogger.d(TAG, "DO CLEAR_TOP_APP_WHEN_RESTART case 1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        if (params != null) {
            // Extras from params are copied after the marker extra, so a key of the same name in
            // params would replace it.
            intent.putExtras(params);
        }
        if (isLiteMoveTask) {
            intent.putExtra(IS_LITE_MOVE_TASK, true);
            RVLogger.d(TAG, "DO ADD_IS_LITE_MOVE_TASK");
        }
        if (needTransition) {
            int quitEnterAnimation, quitExitAnimation;
            // Entering a mini app slides in from the right, or uses no animation when
            // onlyNeedCenterPage is set. Leaving one slides in from the left.
            if (enterMiniApp) {
                quitEnterAnimation = onlyNeedCenterPage ? ResourceIds.anim.mriver_slide_in_no_anim : ResourceIds.anim.mriver_slide_in_right;
                quitExitAnimation = onlyNeedCenterPage ? ResourceIds.anim.mriver_slide_out_no_anim : ResourceIds.anim.mriver_slide_out_left;
            } else {
                quitEnterAnimation = ResourceIds.anim.mriver_slide_in_left;
                quitExitAnimation = ResourceIds.anim.mriver_slide_out_right;
            }

            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            // With onlyNeedCenterPage no animation options are passed to startActivity. The same
            // animation pair is still applied through overridePendingTransition below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !onlyNeedCenterPage) {
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(from, quitEnterAnimation, quitExitAnimation).toBundle();
                context.startActivity(intent, bundle);
            } else {
                context.startActivity(intent);
            }

            try {
                // Also sets the animation on the source activity. Any failure here is logged and
                // ignored, so the intent already sent still stands.
                from.overridePendingTransition(quitEnterAnimation, quitExitAnimation);
            } catch (Throwable t) {
                RVLogger.e(TAG, Log.getStackTraceString(t));
            }
        } else {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            context.startActivity(intent);
        }
    }

    /**
     * Finds the task whose base activity is fromBaseActivity, looking at index 1, the task just
     * below the current one. It returns false when no task matches. fromBaseActivity must not be
     * null. When move2Top is true and the match is already at index 1, it returns true without
     * moving anything, because sending the current task back will reveal it. Otherwise the whole
     * list is searched and the first match is brought forward.
     */
    private boolean moveFromTaskToFront(Object from, boolean move2Top, ActivityManager manager, List<ActivityManager.RunningTaskInfo> runningTasks, boolean needTransition) {
        if (!move2Top) {
            if (runningTasks.size() > 1 && fromBaseActivity.equals(runningTasks.get(1).baseActivity.getClassName())) {
                // The last argument fills the onlyNeedCenterPage parameter of the seven-argument
                // moveTaskToFront, not needTransition. That one is passed as true.
                moveTaskToFront(manager, (Activity) from, runningTasks.get(1), false, true, null, needTransition);
                RVLogger.d(TAG, "moveFromTaskToFront not force fromBaseActivity = " + fromBaseActivity);
                return true;
            }
        } else if (runningTasks.size() > 1 && fromBaseActivity.equals(runningTasks.get(1).baseActivity.getClassName())) {
            return true;
        } else {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                if (fromBaseActivity.equals(runningTaskInfo.baseActivity.getClassName())) {
                    moveTaskToFront(manager, (Activity) from, runningTaskInfo, false, true, null, needTransition);
                    RVLogger.d(TAG, "moveFromTaskToFront force fromBaseActivity = " + fromBaseActivity);
                    return true;
                }
            }
        }

        return false;
    }

    public void moveTaskToFront(final ActivityManager am, final Activity from, final ActivityManager.RunningTaskInfo runningTaskInfo,
                                final boolean enterMiniApp, final boolean needTransition, final Bundle params, final boolean onlyNeedCenterPage) {
        // A null task is ignored. The move itself is posted to the main looper, and any failure
        // during it is logged rather than thrown.
        if (runningTaskInfo == null) {
            return;
        }
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    moveTaskToFrontImpl(am, from, runningTaskInfo, enterMiniApp, needTransition, params, false, onlyNeedCenterPage);
                } catch (Throwable t) {
                    RVLogger.e(TAG, Log.getStackTraceString(t));
                }
            }
        });
    }

    @Override
    public boolean moveToBackground(final App app, final Activity activity, final boolean isLaunchedByScan) {
        if (app == null || app.getAppId() == null) {
            RVLogger.w(TAG, "appId is null");
            return false;
        }
        // Without a base stack class there is no key for the map, so the app is not kept alive and
        // false is returned.
        final Class baseClass = getAppBaseStackActivityClass(app, false);
        if (baseClass == null) {
            RVLogger.w(TAG, "baseClass is null");
            return false;
        }
        MRKeepAlive.onMiniapp2Background(activity);
        // The task is sent back before its entry is recorded. A posted cancelDestroyAfterKeepAlive
        // runs only after the put below, because it is queued on the main thread.
        moveTaskToBack(activity);
        final KeepAliveInfo info = new KeepAliveInfo();
        info.keepAliveAppId = app.getAppId();
        info.stackBase = baseClass;
        RVLogger.d(TAG, "setKeepAliveAppInfo,appId = " + app.getAppId());
        info.runnable = new Runnable() {
            @Override
            public void run() {
                RVLogger.d(TAG, "destroy,runnable = " + this);
                // The runnable holds its own info, so destroy can remove exactly this entry by
                // identity.
                destroy(info);
            }
        };
        sKeepAliveInfo.put(baseClass, info);
        // Apps marked for long keep-alive get no timer. Their entry stays until it is cancelled,
        // destroyed, or scheduled by checkAliveApp.
        if (!MRKeepAliveUtil.needKeepAliveLong(app.getAppId())) {
            long times = 1000L * 60;

            // Reads the same key as checkAliveApp but with a shorter default: "60000" gives 60000
            // ms, one minute.
            String timeStr = RVProxy.get(RVConfigService.class).getConfig("mriver_keep_alive_time", "60000");
            if (timeStr != null) {
                times = Long.parseLong(timeStr);
            } else {
                RVLogger.w(TAG, "APP_INSIDE_KEEP_ALIVE_TIMES is null");
            }
            appInsideHandler.postDelayed(info.runnable, times);
        }
        return true;
    }

    @Override
    public boolean moveTaskToFront(final Context context, final Activity activity, final Bundle params) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(Integer.MAX_VALUE);
        if (runningTasks != null) {
            for (final ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                if (TextUtils.equals(runningTaskInfo.baseActivity.getClassName(), activity.getClass().getName())) {
                    moveTaskToFront(manager, activity, runningTaskInfo, true, true, params, false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs at least two running tasks. It walks from the least recent task toward the most recent
     * and brings forward the first task of the same package whose base is not one of the
     * keep-alive classes. If none is found, it opens the home screen.
     */
    private void moveTaskToFront(Activity activity, ActivityManager manager, List<ActivityManager.RunningTaskInfo> runningTasks) {
        if (runningTasks != null && runningTasks.size() > 1) {
            for (int i = runningTasks.size() - 1; i >= 0; i--) {
                final ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(i);
                if (TextUtils.equals(runningTaskInfo.baseActivity.getPackageName(), activity.getPackageName())) {
                    boolean isKeepAlive = false;
                    Class[] klassArray = KEEPALIVE_ACTIVITY_LIST;
                    for (final Class keepClass : klassArray) {
                        if (TextUtils.equals(keepClass.getName(), runningTaskInfo.baseActivity.getClassName())) {
                            isKeepAlive = true;
                            break;
                        }
                    }
                    if (!isKeepAlive) {
                        // The last argument, true, sets onlyNeedCenterPage, so this move uses the
                        // no-animation pair when entering and passes no options bundle.
                        moveTaskToFront(manager, activity, runningTaskInfo, false, true, null, true);
                        return;
                    }
                }
            }
        }
        startLauncher(activity);
    }

    public void moveTaskToBack(final Activity activity) {
        long current = System.currentTimeMillis();
        // The throttle only logs a warning. The move still goes ahead.
        if (current - lastMoveBack < 1000) {
            RVLogger.w(TAG, "moveTaskToBack too close.");
        }
        lastMoveBack = current;
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(Integer.MAX_VALUE);
        // If there is a task to return to, it is brought forward. When none is found, the home
        // screen opens, and the early return leaves fromBaseActivity unchanged and skips
        // moveTaskToBack.
        if (!TextUtils.isEmpty(fromBaseActivity)) {
            boolean ret = moveFromTaskToFront(activity, true, manager, runningTasks, true);
            RVLogger.d(TAG, "moveFromTaskToFront " + ret);
            if (!ret) {
                startLauncher(activity);
                return;
            }
        } else {
            // Without a recorded task, one of the host's own non-keep-alive tasks is chosen
            // instead, or the home screen.
            moveTaskToFront(activity, manager, runningTasks);
            RVLogger.d(TAG, "startLauncher fromBaseActivity = " + fromBaseActivity);
        }

        Handler mainHandler = new Handler(context.getMainLooper());
        // Posted so that it runs after any front move queued above on the main looper. A finishing
        // activity is not moved.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!activity.isFinishing()) {
                        activity.moveTaskToBack(true);
                    }
                    RVLogger.d(TAG, "do moveTaskToBack");
                } catch (Throwable t) {
                    RVLogger.e(TAG, Log.getStackTraceString(t));
                }
            }
        });
        fromBaseActivity = null;
    }

    /**
     * Opens the home screen. An Activity starts it directly. Any other object falls back to the
     * application context, which is why the intent carries NEW_TASK.
     */
    public static void startLauncher(Object activity) {
        Intent homeIntent = new Intent();
        homeIntent.setAction(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity instanceof Activity) {
            ((Activity) activity).startActivity(homeIntent);
        } else {
            Context applicationContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            applicationContext.startActivity(homeIntent);
        }
    }
}
