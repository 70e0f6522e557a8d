package pelmelix.common.tcc;

import java.nio.charset.StandardCharsets;

/**
 * XXTEA block cipher over byte arrays. The plain length is kept in the last word so decrypt
 * gives back exactly the bytes given to encrypt. A null or empty key means the built-in key.
 */
public class TccCryptor {

    private static final int DELTA = 0x9E3779B9;
    private static final byte[] DEFAULT_KEY = "pelmelix.common.tcc".getBytes(StandardCharsets.UTF_8);

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        int[] v = toInts(data, true);
        int[] k = keyInts(key);
        encryptInts(v, k);
        return toBytes(v, false);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || data.length == 0 || data.length % 4 != 0) {
            return null;
        }
        int[] v = toInts(data, false);
        int[] k = keyInts(key);
        decryptInts(v, k);
        return toBytes(v, true);
    }

    private static int[] keyInts(byte[] key) {
        byte[] source = key == null || key.length == 0 ? DEFAULT_KEY : key;
        byte[] padded = new byte[16];
        System.arraycopy(source, 0, padded, 0, Math.min(16, source.length));
        return toInts(padded, false);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static void encryptInts(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return;
        }
        int z = v[n];
        int y;
        int sum = 0;
        int rounds = 6 + 52 / (n + 1);
        while (rounds-- > 0) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
    }

    private static void decryptInts(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return;
        }
        int z;
        int y = v[0];
        int rounds = 6 + 52 / (n + 1);
        int sum = rounds * DELTA;
        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            int p;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
    }

    /** Little-endian words; with includeLength the byte count is appended as one more word. */
    private static int[] toInts(byte[] data, boolean includeLength) {
        int words = (data.length + 3) >>> 2;
        int[] result = new int[includeLength ? words + 1 : words];
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        if (includeLength) {
            result[words] = data.length;
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean hasLength) {
        int length = data.length << 2;
        int words = data.length;
        if (hasLength) {
            int stored = data[data.length - 1];
            words = data.length - 1;
            if (stored < 0 || stored > words << 2) {
                return null;
            }
            length = stored;
        }
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
