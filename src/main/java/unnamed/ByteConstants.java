/*
 * Constants for the signed byte range, from -128 to 127, and the byte's size in bytes and bits.
 */
package unnamed;

public final class ByteConstants {
    public static final byte minValue = -128;
    public static final byte maxValue = 127;
    public static final int sizeBytes = 1;

    public static final int sizeBits = 8;
    public static final ByteConstants INSTANCE = new ByteConstants();
}
