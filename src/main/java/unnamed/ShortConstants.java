/*
 * Constants for the signed short range, from -32768 to 32767, and the short's size in bytes and
 * bits.
 */
package unnamed;

public final class ShortConstants {
    public static final short minValue = -32768;

    public static final int sizeBytes = 2;
    public static final short maxValue = 32767;

    public static final int sizeBits = 16;
    public static final ShortConstants INSTANCE = new ShortConstants();
}
