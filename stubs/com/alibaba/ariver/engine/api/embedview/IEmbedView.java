// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.embedview, host runtime, not rebuilt): a native view embedded in a page.
package com.alibaba.ariver.engine.api.embedview;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface IEmbedView {
    View getView(int width, int height, String viewId, String type, Map<String, String> params);
    Bitmap getSnapshot();
    String getType();
    void onAttachedToWebView();
    void onDetachedToWebView();
    void onDestroy();
    void onEmbedViewVisibilityChanged(int visibility);
    void onParamChanged(String[] keys, String[] values);
    void onSurfaceAvailable(Surface surface, int width, int height, ValueCallback<Integer> isSurfaceStable);
    void onSurfaceSizeChanged(Surface surface, int width, int height);
    boolean onSurfaceDestroyed(Surface surface);
    void onReceivedMessage(String action, JSONObject data, BridgeCallback callback);
    void onReceivedRender(JSONObject data, BridgeCallback callback);
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    void onWebViewPause();
    void onWebViewResume();
    void triggerPreSnapshot();
}
