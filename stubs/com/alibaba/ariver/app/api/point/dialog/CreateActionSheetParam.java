// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.dialog;

public class CreateActionSheetParam {
    public Object getBridgeContext() {
        return null;
    }
    public Object getContext() {
        return null;
    }
    public Object getList() {
        return null;
    }
    public Object getTitle() {
        return null;
    }
}
