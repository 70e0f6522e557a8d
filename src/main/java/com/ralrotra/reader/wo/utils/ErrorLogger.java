package com.ralrotra.reader.wo.utils;

import android.util.Log;

public class ErrorLogger {
    public static final String TAG = "ReaderError";

    public static void log(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void log(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
