// Stand-in for the MoPub SDK (not served here): never has an ad; the members this app calls.
package com.mopub.common.logging;

import android.util.Log;

public final class MoPubLog {
    private static LogLevel level = LogLevel.INFO;

    private MoPubLog() {
    }

    public enum LogLevel { DEBUG, INFO, NONE }

    public interface MPLogEventType {
    }

    public enum AdapterLogEvent implements MPLogEventType { CUSTOM, LOAD_ATTEMPTED, LOAD_SUCCESS, LOAD_FAILED, SHOW_ATTEMPTED, SHOW_SUCCESS, SHOW_FAILED, CLICKED }

    public enum AdLogEvent implements MPLogEventType { CUSTOM, LOAD_ATTEMPTED, LOAD_SUCCESS, LOAD_FAILED, SHOW_ATTEMPTED, SHOW_SUCCESS, SHOW_FAILED, CLICKED }

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static void log(MPLogEventType event, Object... args) {
        write(String.valueOf(event), args);
    }

    public static void log(String tag, MPLogEventType event, Object... args) {
        write(tag + " " + event, args);
    }

    private static void write(String head, Object... args) {
        if (level == LogLevel.NONE) {
            return;
        }
        StringBuilder sb = new StringBuilder(head);
        if (args != null) {
            for (Object a : args) {
                sb.append(' ').append(a);
            }
        }
        Log.d("MoPub", sb.toString());
    }
}
