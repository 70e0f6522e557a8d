package unnamed;

/**
 * Obfuscation for SDK log files: a repeating-key XOR over the bytes. Applying it twice gives the
 * input back.
 */
public class DeviceInfo2 {

    private static final byte[] KEY = "geek-sdk-log-key".getBytes();

    public static byte[] encrypt(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }

    public static byte[] decrypt(byte[] data) {
        return encrypt(data);
    }
}
