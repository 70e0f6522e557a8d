// Stand-in for vendor mini-program container SDK (com.alipay.mobile.framework.permission, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.framework.permission;

public class RequestPermissionsResultCallback {
    public void onRequestPermissionsResult(int p0, String[] p1, int[] p2) {
        
    }
}
