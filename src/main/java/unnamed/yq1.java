package unnamed;

import android.os.SystemClock;

/**
 * Double-tap guard for buttons that start a request.
 */
public class yq1 {

    private static final long INTERVAL = 800L;
    private static long sLast;

    /** True when the previous accepted tap was less than 800 ms ago (the tap is then ignored). */
    public static synchronized boolean a() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLast < INTERVAL) {
            return true;
        }
        sLast = now;
        return false;
    }
}
