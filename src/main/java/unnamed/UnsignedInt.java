package unnamed;

/**
 * Unsigned 32-bit int values, held in plain ints.
 */
public final class UnsignedInt {
    private UnsignedInt() {
    }

    /**
     * The unsigned value with the same 32 bits as the given int.
     */
    public static int of(int bits) {
        return bits;
    }

    public static String toString(int value) {
        return Integer.toUnsignedString(value);
    }
}
