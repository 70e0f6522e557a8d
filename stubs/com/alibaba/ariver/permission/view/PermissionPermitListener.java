// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.permission.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.permission.view;

public class PermissionPermitListener {
    public void onFailed(int p0, String p1, boolean p2) {
        
    }
    public void onSuccess() {
        
    }
}
