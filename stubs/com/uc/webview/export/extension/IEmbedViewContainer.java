// Stand-in for vendor mini-program container SDK (com.uc.webview.export.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.extension;

public interface IEmbedViewContainer {
    void setSurfaceListener(Object p0);
    public static class OnStateChangedListener {
    public void onAttachedToWebView() {
        
    }
    public void onDestroy() {
        
    }
    public void onDetachedFromWebView() {
        
    }
    }
    public static class OnParamChangedListener {
    public void onParamChanged(String[] p0, String[] p1) {
        
    }
    }
    public static class OnVisibilityChangedListener {
    public void onVisibilityChanged(int p0) {
        
    }
    }
    public static class SurfaceListener {
    public void onSurfaceAvailable(android.view.Surface p0, int p1, int p2, android.webkit.ValueCallback<Integer> p3) {
        
    }
    public boolean onSurfaceDestroyed(android.view.Surface p0) {
        return false;
    }
    public void onSurfaceSizeChanged(android.view.Surface p0, int p1, int p2) {
        
    }
    }
    Object setOnParamChangedListener(Object p0);
    Object setOnStateChangedListener(Object p0);
    Object setOnVisibilityChangedListener(Object p0);
}
