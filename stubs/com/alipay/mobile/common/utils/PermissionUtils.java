// Stand-in for the mPaaS common utils (com.alipay.mobile.common.utils, not served here): permission checks.
package com.alipay.mobile.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    /** True when every permission is granted to this app. */
    public static boolean hasSelfPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
