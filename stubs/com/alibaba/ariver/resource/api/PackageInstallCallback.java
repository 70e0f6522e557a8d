// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api;

public class PackageInstallCallback {
    public void onResult(boolean p0, Object p1) {
        
    }
    public void onResult(boolean p0, String p1) {
        
    }
}
