package unnamed;

import android.os.SystemClock;

/**
 * Guards buttons against double taps.
 */
public class FastClickUtils {

    /** Taps closer together than this count as one. */
    public static final long MIN_CLICK_INTERVAL = 500L;

    private static long sLastClickTime;

    /** True when the previous tap was less than {@link #MIN_CLICK_INTERVAL} ago. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            sLastClickTime = now;
        }
        return fast;
    }
}
