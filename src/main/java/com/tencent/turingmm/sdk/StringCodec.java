package com.tencent.turingmm.sdk;

/**
 * Hex text for bytes and back. Upper-case digits are written; either case is read.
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

    /** An odd trailing digit is ignored. Null gives an empty array. */
    public static byte[] decode(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
