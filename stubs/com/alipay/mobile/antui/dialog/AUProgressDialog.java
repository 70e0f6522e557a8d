// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.dialog;

public class AUProgressDialog {
    public AUProgressDialog(android.app.Activity p0) {
    }
    public AUProgressDialog() {
    }
    public void setCancelable(boolean p0) {
        
    }
    public void setCanceledOnTouchOutside(boolean p0) {
        
    }
    public void setProgressVisiable(boolean p0) {
        
    }
    public void show() {
        
    }
}
