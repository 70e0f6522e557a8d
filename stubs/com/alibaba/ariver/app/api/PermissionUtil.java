// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api;

public class PermissionUtil {
    public static Object requestPermissions(android.app.Activity p0, String[] p1, com.alibaba.ariver.app.api.permission.IPermissionRequestCallback p2) {
        return null;
    }
}
