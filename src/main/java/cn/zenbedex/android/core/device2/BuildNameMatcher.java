package cn.zenbedex.android.core.device2;

import android.os.Build;

public class BuildNameMatcher {
    
    final public static String  BUILD_NAME              = decode("",114);

    public static boolean matchesBuild() {
        String product = Build.PRODUCT;
        String device = Build.DEVICE;
        return BUILD_NAME.equals(product) || BUILD_NAME.equals(device);
    }

    public static String decode(String codeString,int seed) {
        try {
            int len = codeString.length() / 2;
            char[] chars = codeString.toCharArray();
            byte[] encByte = new byte[len];
            // 每两个字符合成一个字节
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                encByte[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            int keyBStart = seed ^ 11;
            int e = encByte.length;
            encByte[0] = (byte) (encByte[0] ^ 80);
            byte leader = encByte[0], follower;
            for (int i = 1; i < e; i++) {
                follower = encByte[i];
                encByte[i] = (byte) (leader ^ encByte[i] ^ keyBStart);
                leader = follower;
            }
            return new String(encByte,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
