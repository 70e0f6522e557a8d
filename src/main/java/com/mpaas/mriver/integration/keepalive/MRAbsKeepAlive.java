/*
 * Base for keep-alive strategies: subclasses decide how app activities move between foreground and
 * background and which activities stay alive, while this class supplies two shared lookups.
 * getAppBaseStackActivityClass resolves the activity class at the bottom of an app's stack,
 * storing a class named in the start params back into the app context. getTopTaskBaseActivity asks
 * the system for running tasks and reports the base activity of the task whose top activity
 * matches a given one. checkAliveApp and getKeepAliveApp default to 0 and null.
 */
package com.mpaas.mriver.integration.keepalive;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Iterator;
import java.util.List;

/**
 * 保活工具类
 */
public abstract class MRAbsKeepAlive {

    public static final String TAG = "MrAriverInt:MRAbsKeepAliveUtil";

    public abstract void checkDestroyAliveApp(App activityApp);

    public abstract void cancelDestroyAfterKeepAlive(App app);

    public abstract void checkBaseMainActivity();

    /**
     * 保活的activity
     */
    public abstract Class[] getKeepAliveActivityList();

    /**
     * 移动到前台
     */
    public abstract boolean moveTaskToFront(Context context, Activity activity, Bundle bundle);

    /**
     * 移动到后台
     *
     * @param activityApp
     * @param moveTaskNow 是否立即移动
     */
    public abstract boolean moveToBackground(App activityApp, Activity activity, boolean moveTaskNow);

    /**
     * 设置启动 Intent 的 flags
     *
     * @param intent
     */
    public abstract void setIntentFlags(Context context, Intent intent);

    public  int checkAliveApp(){
        return 0;
    }

    public  List<String> getKeepAliveApp(){
        return null;
    }


    /**
     * 获取 app 的栈底 Activity 类，未设置时从启动参数 "stackBaseActClazz" 读取
     *
     * @param currentApp
     * @param needDelay
     * @return
     */
    public Class getAppBaseStackActivityClass(App currentApp, boolean needDelay) {
        if (currentApp == null) {
            return null;
        }
        Class baseActivityClass = null;
        AppContext appContext = currentApp.getAppContext();
        if (appContext != null) {
            baseActivityClass = appContext.getStackBaseActivity();
            // The fallback runs only when the context has no stack base yet; on success the class
            // is stored back so later calls skip the reflective lookup.
            if (baseActivityClass == null && currentApp.getStartParams() != null) {
                try {
                    String appBaseClassName = currentApp.getStartParams().getString("stackBaseActClazz");
                    if(!TextUtils.isEmpty(appBaseClassName)){
                        // An unknown class name throws ClassNotFoundException, which is caught
                        // below and leaves the result null.
                        baseActivityClass = Class.forName(appBaseClassName);
                        currentApp.getAppContext().setStackBaseActivity(baseActivityClass);
                    }
                    RVLogger.d(TAG, "getAppBaseStackActivityClass: "+appBaseClassName);
                } catch (Throwable e) {
                    RVLogger.e(TAG, e);
                }
            }
        }
        return baseActivityClass;
    }

    /**
     * @param eachActiviy 用于查找所在任务的栈顶 Activity
     * @return
     */
    public String getTopTaskBaseActivity(Activity eachActiviy) {
        String baseClassName = null;
        try {
            ActivityManager activityManager = (ActivityManager) RVProxy.get(RVEnvironmentService.class).getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // The system returns tasks most recent first, so index 0 serves as the default when no
            // task's top activity matches.
            List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
            if (appTasks != null && !appTasks.isEmpty()) {
                ActivityManager.RunningTaskInfo taskInfoForBaseAcitvity = appTasks.get(0);
                if (eachActiviy != null) {
                    for (ActivityManager.RunningTaskInfo runningTaskInfo : appTasks) {
                        // Matching is by class name only, so the first task topped by any instance
                        // of the same activity class is chosen.
                        if (TextUtils.equals(eachActiviy.getClass().getName(), runningTaskInfo.topActivity.getClassName())) {
                            taskInfoForBaseAcitvity = runningTaskInfo;
                            break;
                        }
                    }
                }
                // The result is the bottom activity of the chosen task; it stays null if the
                // system reports none or any call above throws.
                ComponentName baseActivityClassName = taskInfoForBaseAcitvity.baseActivity;
                if (baseActivityClassName != null) {
                    baseClassName = baseActivityClassName.getClassName();
                }
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, "getTopTaskBaseActivity error", e);
        }
        return baseClassName;
    }
}
