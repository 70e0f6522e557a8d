/*
 * Exposes the shell's version and six string constants, each computed at class initialisation by
 * decodeString from an encoded string and a seed. decodeString packs each pair of hex characters
 * into one byte, then reverses a chained XOR masked by the seed.
 */
package cn.zenbedex.android.core.config;

import cn.zenbedex.android.shell.settings.Constants;

public class ProfileConstants {

    public static final String version = Constants.VERSION;

    public static final String encodedTokenA = decodeString("", 36);

    public static final String encodedTokenB = decodeString("", 32);

    public static final String encodedTokenC = decodeString("", 74);

    public static final String encodedTokenD = decodeString("", 11);

    public static final String encodedTokenE = decodeString("", 84);

    public static final String encodedTokenF = decodeString("", 85);

    // Hex-decodes the input, then undoes a chained XOR keyed by the seed.
    public static String decodeString(String encoded, int seed) {
        final String hex = "";
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = hex.indexOf(chars[i * 2]) << 4;
                data[i] = (byte) (high | hex.indexOf(chars[i * 2 + 1]));
            }

            // Seed 36 gives a mask of 100100 XOR 100101 = 1.
            byte mask = (byte) (seed ^ 37);

            data[0] ^= 41;
            // At i = 1, previous is the already unmasked first byte. After that it holds the raw
            // byte, which is why current is saved before data[i] is overwritten.
            byte previous = data[0];

            for (int i = 1, len = data.length; i < len; i++) {
                byte current = data[i];
                data[i] = (byte) (previous ^ data[i] ^ mask);
                previous = current;
            }

            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
