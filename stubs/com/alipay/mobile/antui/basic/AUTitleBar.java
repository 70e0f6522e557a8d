// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antui.basic, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antui.basic;

public class AUTitleBar {
    public Object getRightButton() {
        return null;
    }
    public void setRightButtonText(String p0) {
        
    }
}
