package unnamed;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Small maths helpers.
 */
public class MathUtil {

    /**
     * A random int in [min, max); min when the range is empty.
     */
    public static int randomInRange(int min, int max) {
        if (max <= min) {
            return min;
        }
        return ThreadLocalRandom.current().nextInt(min, max);
    }
}
