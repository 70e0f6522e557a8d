// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.uc, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.nebula.api.uc;

public class MRUCService {
    public static final Object ucReady = null;
    public static Object getInstance() {
        return null;
    }
    public com.mpaas.mriver.nebula.api.webview.APWebView createWebView(android.content.Context p0, boolean p1, com.alibaba.ariver.app.api.Page p2) {
        return null;
    }
    public String getWebViewCoreSoPath() {
        return null;
    }
    public boolean hasUCBundle() {
        return false;
    }
    public boolean init(android.content.Context p0, boolean p1, android.os.Bundle p2, int p3) {
        return false;
    }
    public boolean init(android.content.Context p0, boolean p1, android.os.Bundle p2, int p3, com.mpaas.mriver.nebula.api.uc.MRUCInitCallback p4) {
        return false;
    }
}
