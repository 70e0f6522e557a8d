/*
 * Static Android helpers: an MD5 hex digest of a string, a check whether a package is installed,
 * and launching another app by package name, where both package helpers swallow every error.
 */
package com.tencent.qqpimsecure.plugin.account.account.adcoin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtil {
    public static final String TAG = "CommonUtil";

    public static String getMD5(String paramString) {
        byte[] byteArray = null;
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            // The string is encoded with the platform default charset, so the digest depends on
            // that charset.
            localMessageDigest.update(paramString.getBytes());
            byteArray = localMessageDigest.digest();
        } catch (NoSuchAlgorithmException ex) {
        }
        // Signum 1 reads the digest as a positive number so no minus sign appears, but
        // toString(16) drops leading zero digits: a digest whose first byte is 0x0a gives 31 hex
        // digits, and the loop below adds one zero.
        StringBuilder localStringBuilder = new StringBuilder(new BigInteger(1, byteArray).toString(16));
        // pad with leading zeros to 32 hex digits
        while (localStringBuilder.length() < 32) {
            localStringBuilder.insert(0, "0");
        }
        return localStringBuilder.toString();
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            // Any failure, including an unknown package, leaves pi null, and the method then
            // returns false.
            pi = context.getPackageManager().getPackageInfo(packageName, 0x00000000);
        } catch (Throwable localThrowable) {
        }
        return (pi == null ? false : true);
    }

    /**
     * 启动第三方APP
     */
    public static void startAdApp(Context context, String launchPackage) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(launchPackage);
            // Any exception from resolving the launch intent or starting it is caught, so a failed
            // launch does nothing visible.
            context.startActivity(intent);
        } catch (Throwable ex) {
        }
    }
}
