package unnamed;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Random numbers in a range.
 */
public class RandomUtils {

    /**
     * A random int in [startInclusive, endExclusive); startInclusive when the range is empty.
     */
    public static int nextInt(int startInclusive, int endExclusive) {
        if (endExclusive <= startInclusive) {
            return startInclusive;
        }
        return ThreadLocalRandom.current().nextInt(startInclusive, endExclusive);
    }
}
