// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.dialog, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.dialog;

public class AUListDialog {
    public AUListDialog(android.content.Context p0, java.util.ArrayList<String> p1) {
    }
    public AUListDialog() {
    }
    public void dismiss() {
        
    }
    public void setCanceledOnTouchOutside(boolean p0) {
        
    }
    public void setOnCancelListener(Object p0) {
        
    }
    public void setOnItemClickListener(Object p0) {
        
    }
    public void show() {
        
    }
}
