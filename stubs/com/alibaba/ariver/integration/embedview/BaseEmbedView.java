// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration.embedview, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.integration.embedview;

public class BaseEmbedView {
    public android.graphics.Bitmap getSnapshot() {
        return null;
    }
    public String getType() {
        return null;
    }
    public android.view.View getView(int p0, int p1, String p2, String p3, java.util.Map<String, String> p4) {
        return null;
    }
    public void onAttachedToWebView() {
        
    }
    public void onDestroy() {
        
    }
    public void onDetachedToWebView() {
        
    }
    public void onEmbedViewVisibilityChanged(int p0) {
        
    }
    public void onReceivedMessage(String p0, com.alibaba.fastjson.JSONObject p1, com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback p2) {
        
    }
    public void onReceivedRender(com.alibaba.fastjson.JSONObject p0, com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback p1) {
        
    }
    public void onRequestPermissionResult(int p0, String[] p1, int[] p2) {
        
    }
    public void onWebViewPause() {
        
    }
    public void onWebViewResume() {
        
    }
    public void triggerPreSnapshot() {
        
    }
}
