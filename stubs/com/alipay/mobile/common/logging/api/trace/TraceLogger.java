// Stand-in for the mPaaS logging SDK (com.alipay.mobile.common.logging.api.trace, not served here): trace log lines, written to logcat.
package com.alipay.mobile.common.logging.api.trace;

import android.util.Log;

public class TraceLogger {
    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
    public void warn(String tag, Throwable t) {
        Log.w(tag, t);
    }
    public void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }
    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
    public void error(String tag, Throwable t) {
        Log.e(tag, "", t);
    }
    public void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
