/*
 * Logging helpers for the analytics code that do nothing unless StatsManager reports statistics as
 * enabled. logThrowable routes through logError with the fixed tag, which prints the stack trace
 * for a non-null throwable.
 */
package wo.game.zhui.analytics.event;

import android.text.TextUtils;

import wo.game.zhui.analytics.StatsManager;

public class StatisticsLog {

    public static final String TAG = "PribenixStatistics";

    public static void logDebug(Object... messages) {
        if (!StatsManager.isEnabled()) return;
        StringBuilder builder = new StringBuilder();
        // Each argument goes through String.valueOf, so a null argument appears as the text null.
        for (Object message : messages) {
            builder.append(String.valueOf(message));
        }
        String logMessage = builder.toString();
        if (!TextUtils.isEmpty(logMessage)) {
        }
    }

    public static void logThrowable(Throwable throwable) {
        logError(TAG, throwable);
    }

    public static void logError(String tag, Throwable throwable) {
        if (!StatsManager.isEnabled()) return;
        if (throwable != null) {
            String message = throwable.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = throwable.toString();
            }
            if (!TextUtils.isEmpty(message)) {
            }
            throwable.printStackTrace();
        }
    }
}
