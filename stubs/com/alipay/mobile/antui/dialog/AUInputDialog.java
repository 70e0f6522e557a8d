// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.dialog;

public class AUInputDialog {
    public Object getInputContent() {
        return null;
    }
    public Object setOnCancelListener(Object p0) {
        return null;
    }
    public void show() {
        
    }
    public static class OnClickNegativeListener {
    public void onClick() {
        
    }
    }
    public AUInputDialog(android.app.Activity p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
    }
    public AUInputDialog() {
    }
    public Object setNegativeListener(Object p0) {
        return null;
    }
    public void setNegativeTextColor(Object p0) {
        
    }
    public void setPositiveTextColor(Object p0) {
        
    }
}
