// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.dialog;

public interface ActionSheetPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    android.app.Dialog getActionSheet(com.alibaba.ariver.app.api.point.dialog.CreateActionSheetParam p0);
    void onFinalized();
    void onInitialized();
    void onRelease();
    void updateActionSheetContent(java.util.ArrayList<String> p0);
}
