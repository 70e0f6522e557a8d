package cn.zenbedex.android.shell.utils;

import android.util.Log;

import cn.zenbedex.android.core.config.Settings2;

/** Log output of the fingerprint agent, shown when debug logging is on. */
public class LogUtil {
    private static final String TAG = "FMAgent";

    public static void info(String msg) {
        if (Settings2.debugLog && msg != null) Log.i(TAG, msg);
    }

    public static void err(String msg) {
        if (msg != null) Log.e(TAG, msg);
    }
}
