// Stand-in for the Nebula H5 container (host runtime, not served here): provider registry, context, JSON/Bundle readers and thread helpers.
package com.alipay.mobile.nebula.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class H5Utils {
    private static final Map<String, Object> sProviders = new ConcurrentHashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void setProvider(String name, Object provider) {
        if (provider == null) {
            sProviders.remove(name);
        } else {
            sProviders.put(name, provider);
        }
    }

    /** The provider set for the interface name, or null. */
    public static Object getProvider(String name) {
        return name == null ? null : sProviders.get(name);
    }

    public static <T> T findServiceByInterface(String name) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(name);
    }

    public static Context getContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    public static String getVersion() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDebuggable(getContext());
    }

    private static String processName() {
        return Application.getProcessName();
    }

    public static boolean isMainProcess() {
        Context context = getContext();
        return context == null || context.getPackageName().equals(processName());
    }

    /** Mini programs run in the ":lite" processes. */
    public static boolean isInTinyProcess() {
        String name = processName();
        return name != null && name.contains(":lite");
    }

    public static void handleTinyAppKeyEvent(String type, String event) {
        Log.d("H5Utils", "tinyApp key event " + type + ": " + event + " (pid " + Process.myPid() + ")");
    }

    /** The script tag that loads the JS bridge into a page. */
    public static String loadJSScriptTag() {
        return "<script src=\"https://alipay.bridge/bridge.js\"></script>";
    }

    public static JSONObject parseObject(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        if (json == null || !json.containsKey(key)) {
            return defaultValue;
        }
        try {
            return json.getBooleanValue(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        if (json == null || !json.containsKey(key)) {
            return defaultValue;
        }
        try {
            return json.getIntValue(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getString(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return "";
        }
        Object value = bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runNotOnMain(String executorType, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
