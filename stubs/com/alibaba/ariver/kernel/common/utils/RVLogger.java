// Stand-in for the Ariver container core (host runtime, not rebuilt): the logger the integration layer calls.
package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

public class RVLogger {
    private static final String PREFIX = "AriverKernel:";

    public static String makeLogTag(String tag) {
        return PREFIX + tag;
    }

    public static void d(String msg) { Log.d("Ariver", String.valueOf(msg)); }

    public static void e(String msg) { Log.e("Ariver", String.valueOf(msg)); }

    public static void d(String tag, String msg) { Log.d(makeLogTag(tag), String.valueOf(msg)); }

    public static void debug(String tag, String msg) { Log.d(makeLogTag(tag), String.valueOf(msg)); }

    public static void w(String tag, String msg) { Log.w(makeLogTag(tag), String.valueOf(msg)); }

    public static void w(String tag, String msg, Throwable t) { Log.w(makeLogTag(tag), String.valueOf(msg), t); }

    public static void w(String tag, Throwable t) { Log.w(makeLogTag(tag), t); }

    public static void e(String tag, String msg) { Log.e(makeLogTag(tag), String.valueOf(msg)); }

    public static void e(String tag, Throwable t) { Log.e(makeLogTag(tag), "", t); }

    public static void e(String tag, String msg, Throwable t) { Log.e(makeLogTag(tag), String.valueOf(msg), t); }
}
