// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.utils;

public class PermissionUtils {
    public static Object hasSelfPermissions(android.app.Application p0, String[] p1) {
        return null;
    }
}
