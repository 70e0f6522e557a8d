/*
 * Thin wrappers over Build.VERSION.SDK_INT comparisons and Context permission checks for the
 * calling process or this app.
 */
package cn.zenbedex.android.core.device2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil2 {
    public static boolean isSdkAtLeast(int s) {
        return Build.VERSION.SDK_INT >= s;
    }

    public static boolean hasPermission(Context context, String str) {
        return context.checkCallingOrSelfPermission(str) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAnyPermission(Context context, String... strs) {
        if (strs.length == 0) {
            return false;
        }
        // error ends true when at least one permission is granted; every entry is checked even
        // after a grant.
        boolean error = false;
        for(String permission: strs) {
            if(context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                error = true;
            }
        }
        return error;
    }

    public static boolean isSdkBefore(int s) {
        return Build.VERSION.SDK_INT < s;
    }
}
