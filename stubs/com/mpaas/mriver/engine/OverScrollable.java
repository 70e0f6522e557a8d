// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine;

public interface OverScrollable {
    android.graphics.Bitmap getCapture(int p0);
    int getPageId();
    com.alibaba.ariver.engine.api.bridge.RenderBridge getRenderBridge();
    String getRenderId();
    int getScrollY();
    String getUserAgent();
    android.view.View getView();
    void init();
    void onDestroy();
    void onPause();
    void onResume();
    void setOverScrollListener(com.mpaas.mriver.engine.MROverScrollListener p0);
    void setScrollChangedCallback(com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback p0);
    void showErrorView(android.view.View p0);
}
