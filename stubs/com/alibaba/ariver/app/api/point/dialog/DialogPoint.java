// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.dialog;

public interface DialogPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    android.app.Dialog createDialog(android.app.Activity p0, com.alibaba.ariver.app.api.point.dialog.CreateDialogParam p1);
}
