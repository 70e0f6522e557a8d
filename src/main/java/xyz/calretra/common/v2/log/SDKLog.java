package xyz.calretra.common.v2.log;

import android.util.Log;

/**
 * The SDK's log; debug and info lines appear only when debug logging is on.
 */
public final class SDKLog {
    private static volatile boolean sDebug;

    private SDKLog() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void stack(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
