// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.webview, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.webview;

public class APWebView {
    public com.alipay.mobile.nebula.webview.APWebSettings getSettings() {
        return null;
    }
    public void loadUrl(String p0) {
        
    }
}
