// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine.misc.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine.misc.proxy;

public class H5WebClientProxy {
    public void onReceivedError(com.alibaba.ariver.app.api.Page p0, com.mpaas.mriver.nebula.api.webview.APWebView p1, int p2, String p3, String p4) {
        
    }
    public void onReceivedHttpError(com.alibaba.ariver.app.api.Page p0, com.mpaas.mriver.nebula.api.webview.APWebView p1, int p2, String p3) {
        
    }
    public void onReceivedSslError(com.alibaba.ariver.app.api.Page p0, com.mpaas.mriver.nebula.api.webview.APWebView p1, com.mpaas.mriver.nebula.api.webview.APSslErrorHandler p2, android.net.http.SslError p3) {
        
    }
}
