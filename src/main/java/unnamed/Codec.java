package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Text codec for SDK caches and request bodies: XOR with a key, then Base64. encode(text, key)
 * stores its key in front of the data so decode(text) can reverse it without the key.
 */
public final class Codec {

    /** Seed for cache-file keys (CacheUtils mixes it with ConfigKeys.configKey). */
    public static final String key = "gk5d8Ra2";

    /** Key of request and response bodies. */
    public static final String KEY = "Gq7bL0xZ";

    private static final String DEFAULT_KEY = "geekcodec";

    private Codec() {
    }

    public static String encode(String text) {
        return encode(text, DEFAULT_KEY);
    }

    public static String encode(String text, String keyText) {
        if (text == null) {
            return "";
        }
        byte[] keyBytes = keyBytes(keyText);
        byte[] data = xor(text.getBytes(StandardCharsets.UTF_8), keyBytes);
        byte[] out = new byte[1 + keyBytes.length + data.length];
        out[0] = (byte) keyBytes.length;
        System.arraycopy(keyBytes, 0, out, 1, keyBytes.length);
        System.arraycopy(data, 0, out, 1 + keyBytes.length, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Reverses encode; returns "" for text that is not in that form. */
    public static String decode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            int keyLength = in.length > 0 ? in[0] & 0xff : 0;
            if (keyLength == 0 || in.length < 1 + keyLength) {
                return "";
            }
            byte[] keyBytes = new byte[keyLength];
            System.arraycopy(in, 1, keyBytes, 0, keyLength);
            byte[] data = new byte[in.length - 1 - keyLength];
            System.arraycopy(in, 1 + keyLength, data, 0, data.length);
            return new String(xor(data, keyBytes), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String encrypt(String text, String keyText) {
        if (text == null) {
            return "";
        }
        byte[] data = xor(text.getBytes(StandardCharsets.UTF_8), keyBytes(keyText));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String text, String keyText) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            return new String(xor(data, keyBytes(keyText)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Plain replies pass through unchanged.
            return text;
        }
    }

    private static byte[] keyBytes(String keyText) {
        byte[] bytes = (keyText == null || keyText.isEmpty() ? DEFAULT_KEY : keyText).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 255) {
            byte[] cut = new byte[255];
            System.arraycopy(bytes, 0, cut, 0, 255);
            return cut;
        }
        return bytes;
    }

    private static byte[] xor(byte[] data, byte[] keyBytes) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return out;
    }
}
