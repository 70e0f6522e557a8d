package cn.zenbedex.android.core.device2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class EmulatorDetector {
    public static final String BRAND = decode("", 37);
    public static final String KEYWORD_1 = decode("", 113);
    public static final String KEYWORD_2 = decode("", 57);
    public static final String MODEL = decode("", 85);
    public static final String TASK_KEYWORD = decode("", 9);

    public static boolean isEmulator(Context context, String str) {
        if (context == null) {
            return false;
        }
        if (!TextUtils.isEmpty(str) && (str.contains(KEYWORD_1) || str.contains(KEYWORD_2))) {
            return true;
        }
        String brand = Build.BRAND;
        if (brand != null && brand.length() > 30) {
            brand = brand.substring(0, 30);
        }
        if (BRAND.equals(brand)) {
            return true;
        }
        if (MODEL.equals(Build.MODEL)) {
            return true;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService("");
        String str2 = "";
        // Joins the package names of the running tasks when the permission is granted.
        if (PermissionUtil2.hasPermission(context, "")) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ActivityManager.RunningTaskInfo runningTaskInfo : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
                String baseActivity = runningTaskInfo.baseActivity.getPackageName();
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(decode("", 0));
                }
                stringBuilder.append(baseActivity);
            }
            str2 = stringBuilder.toString();
        }
        if (!TextUtils.isEmpty(str2) && str2.contains(TASK_KEYWORD)) {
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
            byte key = (byte) (keySeed ^ 'f');
            pwdLen = b.length;
            b[0] = (byte) (b[0] ^ 's');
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
