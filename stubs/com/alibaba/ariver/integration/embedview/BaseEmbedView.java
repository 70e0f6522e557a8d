// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration.embedview, host runtime, not rebuilt): base of the native views embedded in a page; does nothing until a subclass overrides.
package com.alibaba.ariver.integration.embedview;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class BaseEmbedView implements IEmbedView {
    protected Page mOuterPage;
    protected App mOuterApp;
    protected String mViewId;
    protected String mType;

    public Page getOuterPage() {
        return mOuterPage;
    }
    public String getViewId() {
        return mViewId;
    }
    public Bitmap getSnapshot() {
        return null;
    }
    public String getType() {
        return mType;
    }
    public View getView(int width, int height, String viewId, String type, Map<String, String> params) {
        return null;
    }
    public void onAttachedToWebView() {
    }
    public void onDestroy() {
    }
    public void onDetachedToWebView() {
    }
    public void onEmbedViewVisibilityChanged(int visibility) {
    }
    public void onParamChanged(String[] keys, String[] values) {
    }
    public void onSurfaceAvailable(Surface surface, int width, int height, ValueCallback<Integer> isSurfaceStable) {
    }
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }
    public boolean onSurfaceDestroyed(Surface surface) {
        return false;
    }
    public void onReceivedMessage(String action, JSONObject data, BridgeCallback callback) {
    }
    public void onReceivedRender(JSONObject data, BridgeCallback callback) {
    }
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
    public void onWebViewPause() {
    }
    public void onWebViewResume() {
    }
    public void triggerPreSnapshot() {
    }
}
