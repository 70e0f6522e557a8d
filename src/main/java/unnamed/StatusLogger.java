package unnamed;

import androidx.annotation.StringRes;

/**
 * Logs SDK status messages from string resources.
 */
public class StatusLogger {
    public static void log(@StringRes int resId) {
        GeekLogger.logResource(resId);
    }

    public static void logFormat(@StringRes int resId, Object... args) {
        GeekLogger.logFormatResource(resId, args);
    }
}
