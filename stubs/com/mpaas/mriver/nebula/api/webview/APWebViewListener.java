// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.nebula.api.webview;

public interface APWebViewListener {
    void onDetachedFromWindow();
    boolean overScrollBy(int p0, int p1, int p2, int p3);
    android.view.View getEmbedView(int p0, int p1, String p2, String p3, java.util.Map<String, String> p4);
    com.alibaba.ariver.engine.api.embedview.IEmbedViewManager getEmbedViewManager();
    android.graphics.Bitmap getSnapshot(int p0, int p1, String p2, String p3, java.util.Map<String, String> p4);
    void onEmbedViewAttachedToWebView(int p0, int p1, String p2, String p3, java.util.Map<String, String> p4);
    void onEmbedViewDestory(int p0, int p1, String p2, String p3, java.util.Map<String, String> p4);
    void onEmbedViewDetachedFromWebView(int p0, int p1, String p2, String p3, java.util.Map<String, String> p4);
    void onEmbedViewParamChanged(int p0, int p1, String p2, String p3, java.util.Map<String, String> p4, String[] p5, String[] p6);
    void onEmbedViewVisibilityChanged(int p0, int p1, String p2, String p3, java.util.Map<String, String> p4, int p5);
}
