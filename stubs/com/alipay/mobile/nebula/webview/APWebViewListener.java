// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.webview, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.webview;

public class APWebViewListener {
    public Object getEmbedView(Object p0, Object p1, String p2, Object p3, Object p4) {
        return null;
    }
    public Object onEmbedViewAttachedToWebView(Object p0, Object p1, String p2, Object p3, Object p4) {
        return null;
    }
    public Object onEmbedViewDestory(Object p0, Object p1, String p2, Object p3, Object p4) {
        return null;
    }
    public Object onEmbedViewDetachedFromWebView(Object p0, Object p1, String p2, Object p3, Object p4) {
        return null;
    }
    public Object onEmbedViewParamChanged(Object p0, Object p1, String p2, Object p3, Object p4, String[] p5, String[] p6) {
        return null;
    }
    public Object onEmbedViewVisibilityChanged(Object p0, Object p1, String p2, Object p3, Object p4, int p5) {
        return null;
    }
}
