package unnamed;

import android.os.SystemClock;

/**
 * Drops a click that comes too soon after the last accepted one.
 */
public class FastClickUtil {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime = 0;

    /**
     * True when less than 500 ms passed since the last accepted click; such a click is not
     * recorded, so the window starts at the last accepted one.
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
