package unnamed;

/**
 * Small int helpers.
 */
public final class IntMath {

    private IntMath() {
    }

    /** value, or minimum when value is smaller. */
    public static int coerceAtLeast(int value, int minimum) {
        return Math.max(value, minimum);
    }
}
