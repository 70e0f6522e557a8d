// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulacore.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulacore.util;

public class PermissionUtils {
    public static boolean verifyPermissions(int[] p0) {
        return false;
    }
}
