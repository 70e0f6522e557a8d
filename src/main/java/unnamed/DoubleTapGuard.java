package unnamed;

import android.os.SystemClock;

/**
 * Double-tap guard for buttons that start a request.
 */
public class DoubleTapGuard {

    private static final long INTERVAL = 800L;
    private static long sLast;

    /** True when the previous accepted tap was less than 800 ms ago (the tap is then ignored). */
    public static synchronized boolean isTooSoon() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLast < INTERVAL) {
            return true;
        }
        sLast = now;
        return false;
    }
}
