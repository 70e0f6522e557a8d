package com.telsalia.android.web.browser.internal.util;

import com.telsalia.ilife.xlog.CRGTLog;

/**
 * Web 容器日志
 */
public class LogUtil {
    public static final String TAG = "WebBrowserModule";

    public static void d(String msg) {
        CRGTLog.d(TAG, msg);
    }

    public static void e(Throwable throwable) {
        CRGTLog.printErrStackTrace(TAG, throwable);
    }
}
