package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures how long UI work takes and logs the slow calls.
 */
public class PerfTracker {

    private static final String TAG = "PerfTracker";

    /** Calls that take at least this many milliseconds are logged. */
    public static long thresholdMs = 16;

    /** Views nested deeper than this are reported by {@link #checkLayout(View)}. */
    public static int maxDepth = 12;

    public static long currentTime() {
        return SystemClock.uptimeMillis();
    }

    /** Logs the call when it ran from start until now for at least the threshold. */
    public static void record(Object owner, String what, long start, boolean mainThread, int level) {
        record(owner, what, start, currentTime(), mainThread, level);
    }

    public static void record(Object owner, String what, long start, long end, boolean mainThread, int level) {
        long cost = end - start;
        if (cost >= thresholdMs * Math.max(1, level)) {
            Log.w(TAG, (mainThread ? "[main] " : "") + owner + " " + what + " took " + cost + "ms");
        }
    }

    /** Wraps a runnable posted by a view so its run time is recorded. */
    public static Runnable wrap(final Runnable action, final Object owner) {
        if (action == null) {
            return null;
        }
        final long posted = currentTime();
        return new Runnable() {
            @Override
            public void run() {
                long start = currentTime();
                action.run();
                record(owner, "posted runnable " + action + " (waited " + (start - posted) + "ms)", start, true, 1);
            }
        };
    }

    /** Logs a warning when the view hierarchy below the view is nested too deeply. */
    public static void checkLayout(View view) {
        int depth = depth(view);
        if (depth > maxDepth) {
            Log.w(TAG, view + " has a view hierarchy " + depth + " levels deep");
        }
    }

    private static int depth(View view) {
        if (!(view instanceof ViewGroup)) {
            return 1;
        }
        ViewGroup group = (ViewGroup) view;
        int max = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            max = Math.max(max, depth(group.getChildAt(i)));
        }
        return max + 1;
    }
}
