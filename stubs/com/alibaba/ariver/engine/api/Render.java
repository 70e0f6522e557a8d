// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;

public interface Render {
    Activity getActivity();
    View getView();
    String getUserAgent();
    void load(LoadParams params);
    int getScrollY();
    RenderBridge getRenderBridge();
    Bundle getStartParams();
    String getRenderId();
    int getPageId();
    DataNode getPage();
    String getCurrentUri();
    RVEngine getEngine();
    void setScrollChangedCallback(ScrollChangedCallback callback);
    void init();
    void onPause();
    void onResume();
    void onDestroy();
    void showErrorView(View errorView);
    Bitmap getCapture(int captureRange);
}
