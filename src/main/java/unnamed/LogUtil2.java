package unnamed;

import androidx.annotation.StringRes;

/** Scene-scan log lines (written through {@link GeekLogger}); {@link #close()} flushes them. */
public final class LogUtil2 {

    private LogUtil2() {
    }

    public static void log(String message) {
        GeekLogger.logMessage(message);
    }

    public static void log(@StringRes int resId) {
        GeekLogger.logResource(resId);
    }

    public static void log(@StringRes int resId, Object... args) {
        GeekLogger.logFormatResource(resId, args);
    }

    public static void log(String tag, @StringRes int resId, Object... args) {
        GeekLogger.logFormatResourceWithTag(tag, resId, args);
    }

    public static void logResource(@StringRes int resId) {
        GeekLogger.logResource(resId);
    }

    public static void logResourceWithTag(String tag, @StringRes int resId) {
        GeekLogger.logResourceWithTag(tag, resId);
    }

    public static void logFormatResource(@StringRes int resId, Object... args) {
        GeekLogger.logFormatResource(resId, args);
    }

    public static void logFormatResourceWithTag(String tag, @StringRes int resId, Object... args) {
        GeekLogger.logFormatResourceWithTag(tag, resId, args);
    }

    public static void logMessage(String message) {
        GeekLogger.logMessage(message);
    }

    public static void writeLog(String tag, String text) {
        GeekLogger.writeLog(tag, text);
    }

    /** Writes out the buffered log. */
    public static void close() {
        GeekLogger.flushLog();
    }
}
