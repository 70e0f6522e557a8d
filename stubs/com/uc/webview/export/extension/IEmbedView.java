// Stand-in for vendor mini-program container SDK (com.uc.webview.export.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.extension;

public interface IEmbedView {
    Object getSnapshot();
    void onAttachedToWebView();
    void onDestroy();
    void onDetachedToWebView();
    void onEmbedViewVisibilityChanged(int p0);
    void onParamChanged(String[] p0, String[] p1);
    void onSurfaceAvailable(android.view.Surface p0, int p1, int p2, android.webkit.ValueCallback<Integer> p3);
    Object onSurfaceDestroyed(android.view.Surface p0);
    void onSurfaceSizeChanged(android.view.Surface p0, int p1, int p2);
    android.graphics.Bitmap getSnapShot();
    android.view.View getView();
}
