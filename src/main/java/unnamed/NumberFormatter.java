package unnamed;

/**
 * Number display helpers.
 */
public class NumberFormatter {
    /**
     * Rounds to the nearest whole number, halves away from zero for positives (2.5 gives 3).
     */
    public static long roundToWhole(double value) {
        return Math.round(value);
    }
}
