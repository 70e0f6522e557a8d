package cn.zenbedex.android.core.device2;

import android.text.TextUtils;

public class KeywordMatcher {
    public static final String KEYWORD = decode("", 104);

    public static boolean containsKeyword(String input) {
        return !TextUtils.isEmpty(input) && input.contains(KEYWORD);
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous byte and a seed.
    public static String decode(String ss, int keySeed) {
        try {
            int pwdLen = ss.length() / 2;
            char[] charArr = ss.toCharArray();
            byte[] b = new byte[pwdLen];
            for (int i = 0; i < pwdLen; i++) {
                b[i] = (byte) ("".indexOf(charArr[i * 2]) << 4 | "".indexOf(charArr[(i * 2) + 1]));
            }
            byte key = (byte) (keySeed ^ 'r');
            pwdLen = b.length;
            b[0] = (byte) (b[0] ^ 93);
            byte preBt = b[0];
            for (int i2 = 1; i2 < pwdLen; i2++) {
                byte curBt = b[i2];
                b[i2] = (byte) (b[i2] ^ preBt);
                b[i2] = (byte) (b[i2] ^ key);
                preBt = curBt;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
