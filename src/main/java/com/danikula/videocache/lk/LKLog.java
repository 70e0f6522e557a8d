/*
 * Provides five static tag-and-message log methods whose calls return at once, leaving tag and
 * message unused.
 */
package com.danikula.videocache.lk;

/**
 * Logging is disabled; all methods are no-ops.
 */
public class LKLog {

    public static void i(String TAG, String msg) {
    }

    public static void w(String TAG, String msg) {
    }

    public static void e(String TAG, String msg) {
    }

    public static void v(String tag, String s) {
    }

    public static void d(String tag, String s) {
    }
}
