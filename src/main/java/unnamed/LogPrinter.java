package unnamed;

import android.util.Log;

/**
 * Writes tagged messages to the Android log.
 */
public final class LogPrinter {
    private LogPrinter() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
