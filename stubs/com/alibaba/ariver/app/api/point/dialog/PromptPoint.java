// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.dialog;

public interface PromptPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    android.app.Dialog createDialog(android.app.Activity p0, com.alibaba.ariver.app.api.point.dialog.CreateDialogParam p1);
    android.app.Dialog createDialog(android.app.Activity p0, com.alibaba.ariver.app.api.point.dialog.CreatePromptParam p1);
    boolean hasPermission(com.alibaba.ariver.app.api.App p0, String p1);
    void onAgreementClick(com.alibaba.ariver.app.api.App p0, String p1);
    void onFinalized();
    void onInitialized();
}
