// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.dialog;

public class CreatePromptParam {
    public Object cancelListener;
    public Object cancelable;
    public Object negativeListener;
    public Object negativeTextColor;
    public Object positiveListener;
    public Object positiveTextColor;
    public Object getMessage() {
        return null;
    }
    public Object getNegativeString() {
        return null;
    }
    public Object getPlaceHolder() {
        return null;
    }
    public Object getPositiveString() {
        return null;
    }
    public Object getTitle() {
        return null;
    }
}
