package cn.zenbedex.android.core.device2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

public class InstalledAppChecker {

    public static final String FLAGGED_PACKAGE = decode("",97);
    public static final String FLAGGED_NAME = decode("",37);
    
    public static boolean hasFlaggedApp(PackageManager pm, String installedApps){
        return (SystemInfoUtils.getPackageInfoOrNull(pm, FLAGGED_PACKAGE) != null) || (!TextUtils.isEmpty(installedApps) && installedApps.contains(FLAGGED_NAME));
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
            int keyBStart = seed ^ 94;
            int e = encByte.length;
            encByte[0] = (byte) (encByte[0] ^ 94);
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
