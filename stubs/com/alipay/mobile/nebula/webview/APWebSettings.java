// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.webview, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.webview;

public class APWebSettings {
    public void setDomStorageEnabled(boolean p0) {
        
    }
    public void setJavaScriptEnabled(boolean p0) {
        
    }
    public void setMixedContentMode(int p0) {
        
    }
}
