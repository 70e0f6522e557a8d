package unnamed;

import io.sentry.connection.ConnectionException;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Tracks whether an operation should be locked down for a period of time
 * after a connection failure before it is retried.
 */
public class LockdownTimer {
    public static final long DEFAULT_MAX_LOCKDOWN_MILLIS = TimeUnit.MINUTES.toMillis(5);
    public static final long DEFAULT_INITIAL_LOCKDOWN_MILLIS = TimeUnit.SECONDS.toMillis(1);
    // Settings for the exponential backoff.
    public long maxLockdown = DEFAULT_MAX_LOCKDOWN_MILLIS;
    public long initialLockdown = DEFAULT_INITIAL_LOCKDOWN_MILLIS;
    public final Clock clock;
    public long currentLockdown = 0;
    public Date lastFailure = null;

    public LockdownTimer() {
        this(new DefaultClock());
    }


    public LockdownTimer(Clock myClock) {
        this.clock = myClock;
    }

    public synchronized boolean isLockedDown() {
        // we're locked down if we failed before and the current lockdown has not expired yet
        return lastFailure != null && clock.currentTimeMillis() - lastFailure.getTime() < currentLockdown;
    }

    public synchronized void reset() {
        currentLockdown = 0;
        lastFailure = null;
    }

    public synchronized boolean recordFailure(ConnectionException ex) {
        if (this.isLockedDown()) {
            return false;
        }
        // If the exception recommends a lockdown time, use it. Otherwise, if we've been locked down before,
        // double the timer, else use the initial one.
        if (ex != null && ex.getRecommendedLockdownTime() != null) {
            currentLockdown = ex.getRecommendedLockdownTime();
        } else if (currentLockdown != 0) {
            currentLockdown = currentLockdown * 2;
        } else {
            currentLockdown = initialLockdown;
        }
        currentLockdown = Math.min(maxLockdown, currentLockdown);
        lastFailure = clock.currentDate();
        return true;
    }

    public synchronized void setMaxLockdown(long maxLockdown) {
        this.maxLockdown = maxLockdown;
    }

    public synchronized void setInitialLockdown(long initialLockdown) {
        this.initialLockdown = initialLockdown;
    }
}
