// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.basic, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.basic;

public class AUEditText {
    public Object getText() {
        return null;
    }
    public void setFocusable(boolean p0) {
        
    }
    public void setFocusableInTouchMode(boolean p0) {
        
    }
    public void setImeOptions(int p0) {
        
    }
    public Object setOnEditorActionListener(Object p0) {
        return null;
    }
}
