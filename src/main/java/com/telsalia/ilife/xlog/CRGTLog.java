/*
 * Static front for app logging: init builds one ICrgtLog from the shared logConfig, and every
 * logging call is then forwarded to it. Until init runs, crgtLog is null, and the logging calls do
 * nothing.
 */
package com.telsalia.ilife.xlog;

import android.content.Context;

public class CRGTLog {

    public static final String TAG = "CRGTLog";


    /**
     * Null until init assigns it. Each later call to init replaces it.
     */
    public static ICrgtLog crgtLog;

    public static LogConfig logConfig = new LogConfig();

    //初始化
    public static void init(Context context, int pid, boolean debug) {
        // The pid is turned into a string for the implementation. The same static logConfig
        // instance is passed on every init.
        crgtLog =  new CrgtLogImpl(context, pid + "", logConfig, debug);
    }


    /**
     * This method and setLogSwitch do not check for null the way the logging methods do, so init
     * must run before either is called.
     */
    public static boolean getLogSwitch() {
        return crgtLog.getLogSwitch();
    }

    public static void setLogSwitch(boolean isOpen) {
        crgtLog.setLogSwitch(isOpen);
    }


    public static void v(String tag, String info) {
        if (crgtLog != null) {
            crgtLog.v(tag, info);
        }
    }

    public static void d(String tag, String info) {
        if (crgtLog != null) {
            crgtLog.d(tag, info);
        }
    }

    /**
     * The one-argument overloads log under the fixed TAG "CRGTLog".
     */
    @Deprecated
    public static void d(String info) {
        d(TAG, info);
    }

    public static void w(String tag, String info) {
        if (crgtLog != null) {
            crgtLog.w(tag, info);
        }
    }

    public static void i(String tag, String info) {
        if (crgtLog != null) {
            crgtLog.i(tag, info);
        }
    }

    @Deprecated
    public static void i(String info) {
        i(TAG, info);
    }

    public static void e(String tag, String info) {
        if (crgtLog != null) {
            crgtLog.e(tag, info);
        }
    }

    @Deprecated
    public static void e(String info) {
        e(TAG, info);
    }

    @Deprecated
    public static void e(Throwable ex) {
        e(TAG, ex);
    }

    /**
     * A tag with a Throwable goes to printErrStackTrace, not to the string form of e.
     */
    @Deprecated
    public static void e(String tag, Throwable throwable) {

        printErrStackTrace(tag, throwable);
    }

    public static void f(String tag, String info) {
        if (crgtLog != null) {
            crgtLog.f(tag, info);
        }
    }

    /**
     * @param tag 类名
     * @param ex  要打印堆栈的异常
     */
    public static void printErrStackTrace(String tag, Throwable ex) {
        if (crgtLog != null) {
            crgtLog.printErrStackTrace(tag, ex);
        }
    }

    public static void json(String tag, String info) {
        if (crgtLog != null) {
            crgtLog.json(tag, info);
        }
    }

    @Deprecated
    public static void writeFile(String fileName, String msg) {
        // 该方法不需要实现
    }


    /**
     * Like the logging calls, this does nothing before init.
     */
    public static void appenderClose() {
        if (crgtLog != null) {
            crgtLog.appenderClose();
        }
    }

}
