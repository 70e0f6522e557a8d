// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.permission.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.permission.view;

public interface LocalPermissionDialog {
    void setDialogContent(String p0, String p1, String p2);
    void setPermissionPermitListener(com.alibaba.ariver.permission.view.PermissionPermitListener p0);
    void show();
}
