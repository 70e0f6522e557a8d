// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.dialog;

public class AUNoticeDialog {
    public void setCancelable(boolean p0) {
        
    }
    public Object setOnCancelListener(Object p0) {
        return null;
    }
    public void show() {
        
    }
    public static class OnClickPositiveListener {
    public void onClick() {
        
    }
    }
    public AUNoticeDialog(android.app.Activity p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
    }
    public AUNoticeDialog() {
    }
    public void setNegativeTextColor(Object p0) {
        
    }
    public Object setPositiveListener(Object p0) {
        return null;
    }
    public void setPositiveTextColor(Object p0) {
        
    }
}
