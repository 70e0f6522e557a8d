package unnamed;

/**
 * Comparison of ints read as unsigned 32-bit values.
 */
public final class UnsignedComparisons {
    private UnsignedComparisons() {
    }

    /**
     * Negative, zero or positive as a is below, equal to or above b, both read as unsigned.
     */
    public static int compare(int a, int b) {
        return Integer.compare(a ^ Integer.MIN_VALUE, b ^ Integer.MIN_VALUE);
    }
}
