package unnamed;

import android.util.Log;

import java.util.Collection;

/**
 * Application log facade: every call goes to android.util.Log with the given tag.
 */
public class Logger {

    private static final String DEFAULT_TAG = "Logger";

    /** When false, verbose/debug/info output is suppressed. */
    public static boolean DEBUG = true;

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, tr == null ? "null" : String.valueOf(tr.getMessage()), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, Throwable tr) {
        e(tag, tr);
    }

    /** Logs a failure with its stack trace ("fatal" level, written as an error). */
    public static void f(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /** Logs the given message together with the name of the calling method. */
    public static void trace(String msg) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String where = stack.length > 1 ? stack[1].getClassName() + "." + stack[1].getMethodName() + ":" + stack[1].getLineNumber() : "?";
        d(DEFAULT_TAG, where + " " + msg);
    }

    public static void logObject(Object obj) {
        d(DEFAULT_TAG, String.valueOf(obj));
    }

    public static void logList(String tag, Collection<?> list) {
        if (list == null) {
            d(tag, "list == null");
            return;
        }
        d(tag, "list size = " + list.size());
        int index = 0;
        for (Object item : list) {
            d(tag, "[" + (index++) + "] " + item);
        }
    }

    public static void dumpObject(String tag, Object obj) {
        d(tag, String.valueOf(obj));
    }

    public static void dumpTrip(Object trip) {
        d("Trip", String.valueOf(trip));
    }
}
