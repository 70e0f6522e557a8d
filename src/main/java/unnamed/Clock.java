package unnamed;

import java.util.Date;

/**
 * Source of the current time, so timing code can be driven by another clock.
 */
public interface Clock {
    long currentTimeMillis();

    Date currentDate();
}
