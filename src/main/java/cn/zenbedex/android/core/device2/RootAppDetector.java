package cn.zenbedex.android.core.device2;

import android.content.pm.PackageManager;

public class RootAppDetector {
    public static final String ROOT_PACKAGE_1 = decode("", 49);
    public static final String ROOT_PACKAGE_2 = decode("", 18);
    public static final String ROOT_PACKAGE_3 = decode("", 33);
    public static final String ROOT_PACKAGE_4 = decode("", 30);
    public static final String ROOT_PACKAGE_5 = decode("", 25);
    public static final String[] ROOT_PACKAGES = new String[]{ROOT_PACKAGE_1, ROOT_PACKAGE_2, ROOT_PACKAGE_3, ROOT_PACKAGE_4, ROOT_PACKAGE_5};

    // True when at least three of the listed packages are installed.
    public static boolean hasRootPackages(PackageManager packageManager) {
        int installedFlag = 0;
        int length = ROOT_PACKAGES.length;
        for (int i = 0; i < length; i++) {
            if (SystemInfoUtils.getPackageInfoOrNull(packageManager, ROOT_PACKAGES[i]) != null) {
                installedFlag++;
            }
        }
        if (installedFlag >= 3) {
            return true;
        }
        return false;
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
            byte key = (byte) (keySeed ^ 'e');
            pwdLen = b.length;
            b[0] = (byte) (b[0] ^ 71);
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
