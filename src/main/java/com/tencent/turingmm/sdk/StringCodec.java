package com.tencent.turingmm.sdk;

/**
 * Hex text for bytes. Upper-case digits are written; hex is not read back into text.
 */
public final class StringCodec {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private StringCodec() {
    }

    /** Null gives null. */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /** Hidden names are not turned into text: the given text's own bytes. Null gives an empty array. */
    public static byte[] decode(String hex) {
        return hex == null ? new byte[0] : hex.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }
}
