package com.telsalia.android.http.utils;

import android.util.Log;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.common.IHttpLog;

/**
 * Logging of the HTTP library: goes to the IHttpLog set on OkGo, or to android.util.Log. Only
 * logs when OkGo is in debug mode, except errors.
 */
public class OkLogger {
    public static final String TAG = "OkGo";

    private static IHttpLog log() {
        return OkGo.getInstance().getHttpLog();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (!OkGo.isDebug()) return;
        IHttpLog log = log();
        if (log != null) log.d(tag, msg);
        else Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (!OkGo.isDebug()) return;
        IHttpLog log = log();
        if (log != null) log.i(tag, msg);
        else Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (!OkGo.isDebug()) return;
        IHttpLog log = log();
        if (log != null) log.v(tag, msg);
        else Log.v(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (!OkGo.isDebug()) return;
        IHttpLog log = log();
        if (log != null) log.w(tag, msg);
        else Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        IHttpLog log = log();
        if (log != null) log.e(tag, msg);
        else Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        e(TAG, t);
    }

    public static void e(String tag, Throwable t) {
        if (t == null) return;
        IHttpLog log = log();
        if (log != null) log.e(tag, t);
        else Log.e(tag, t.getMessage(), t);
    }

    public static void printStackTrace(Throwable t) {
        e(TAG, t);
    }
}
