package unnamed;

import java.util.Date;

/**
 * The system wall clock.
 */
public class DefaultClock implements Clock {
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public Date currentDate() {
        return new Date();
    }
}
