// Stand-in for vendor mini-program container SDK (com.alipay.mobile.webar, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.webar;

public class GeneralPermissionsManager {
    public static Object getInstance() {
        return null;
    }
    public static class IGeneralPermissions {
    public void onAllow() {
        
    }
    public void onDeny() {
        
    }
    }
}
