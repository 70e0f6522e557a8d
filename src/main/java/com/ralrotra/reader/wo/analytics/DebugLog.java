/*
 * Debug-only logging helpers that do nothing unless ReaderSdk.isDebug() returns true; logThrowable
 * forwards to logThrowableWithTag with the shared TAG.
 */
package com.ralrotra.reader.wo.analytics;

import android.text.TextUtils;

import com.ralrotra.reader.wo.stats.ReaderSdk;

/**
 * Debug级别的日志输出, 仅在调试模式下生效.
 */
public class DebugLog {
    public static final String TAG = "PribenixStatistics";

    public static void log(Object... args) {
        if (!ReaderSdk.isDebug()) {
            return;
        }
        StringBuilder logStr = new StringBuilder();
        // Each argument goes through String.valueOf, so a null argument adds the text "null"
        // rather than throwing.
        for (Object object : args) {
            logStr.append(String.valueOf(object));
        }
        if (TextUtils.isEmpty(logStr.toString())) {
            return;
        }
    }

    public static void logThrowable(Throwable throwable) {
        DebugLog.logThrowableWithTag(TAG, throwable);
    }

    public static void logThrowableWithTag(String tag, Throwable throwable) {
        if (!ReaderSdk.isDebug()) {
            return;
        }
        // A null throwable is ignored; otherwise its stack trace is printed to standard error.
        if (null == throwable) {
            return;
        }

        String msg = throwable.getMessage();
        if (TextUtils.isEmpty(msg)) {
            msg = throwable.toString();
        }
        throwable.printStackTrace();
    }
}
