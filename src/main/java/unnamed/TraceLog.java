package unnamed;

import android.util.Log;

/**
 * Trace output of the SDK, written to logcat.
 */
public final class TraceLog {

    private static final String TAG = "GeekTrace";

    private TraceLog() {
    }

    public static void logText(String text) {
        Log.d(TAG, String.valueOf(text));
    }

    public static void log(String tag, String text) {
        Log.d(tag, String.valueOf(text));
    }
}
