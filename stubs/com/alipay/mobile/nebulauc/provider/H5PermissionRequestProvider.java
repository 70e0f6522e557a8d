// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.provider, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.provider;

public class H5PermissionRequestProvider {
    public boolean generalPermissions(java.util.Map<String,String> p0, android.webkit.ValueCallback<java.util.Map<String,String>> p1) {
        return false;
    }
}
