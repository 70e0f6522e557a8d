// Stand-in for vendor mini-program container SDK (com.alipay.mobile.h5container.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.h5container.api;

public class H5Page {
    public com.alipay.mobile.h5container.api.H5Bridge getBridge() {
        return null;
    }
    public Object getContentView() {
        return null;
    }
    public Object getContext() {
        return null;
    }
    public android.os.Bundle getParams() {
        return null;
    }
    public com.alipay.mobile.nebula.webview.APWebView getWebView() {
        return null;
    }
    public static void exitPage() {
        
    }
}
