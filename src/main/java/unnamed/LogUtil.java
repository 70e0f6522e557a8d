package unnamed;

import androidx.annotation.StringRes;

/** Scene-SDK log lines (written through {@link GeekLogger}). */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(@StringRes int resId, Object... args) {
        if (args == null || args.length == 0) {
            GeekLogger.logResource(resId);
        } else {
            GeekLogger.logFormatResource(resId, args);
        }
    }

    public static void logResource(@StringRes int resId) {
        GeekLogger.logResource(resId);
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
}
