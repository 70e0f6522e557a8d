package unnamed;

import android.os.SystemClock;

/**
 * Guards a button against double taps.
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime = 0;

    /**
     * True when the previous accepted click was less than a second ago.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
