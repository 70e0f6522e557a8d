// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.permission, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.permission;

public class RVNativePermissionRequestProxy {
    public static void onRequestPermissionResult(int p0, String[] p1, int[] p2) {
        
    }
}
