package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Reports caught exceptions (to the log) and offers a dp conversion used by the same screens.
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    /** Reports an exception with optional tag and extra text. */
    public static void report(Throwable throwable, String tag, String extra) {
        StringBuilder sb = new StringBuilder("caught exception");
        if (tag != null) sb.append(" [").append(tag).append(']');
        if (extra != null) sb.append(": ").append(extra);
        Log.e(TAG, sb.toString(), throwable);
    }

    public void report(Throwable throwable) {
        report(throwable, null, null);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
