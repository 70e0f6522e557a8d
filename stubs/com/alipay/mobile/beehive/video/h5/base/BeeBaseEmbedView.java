// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.h5.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.h5.base;

public class BeeBaseEmbedView {
    public android.view.View getView(int p0, int p1, String p2, String p3, java.util.Map<String, String> p4) {
        return null;
    }
    public void onEmbedViewVisibilityChanged(int p0, int p1, String p2, String p3, java.util.Map<String, String> p4, int p5) {
        
    }
    public void onReceivedMessage(String p0, com.alibaba.fastjson.JSONObject p1, com.alipay.mobile.h5container.api.H5BridgeContext p2) {
        
    }
    public void onReceivedRender(com.alibaba.fastjson.JSONObject p0, com.alipay.mobile.h5container.api.H5BridgeContext p1) {
        
    }
    public void onWebViewPause() {
        
    }
    public void onWebViewResume() {
        
    }
}
