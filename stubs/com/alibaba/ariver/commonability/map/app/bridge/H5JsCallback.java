// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.bridge, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.bridge;

public class H5JsCallback {
    public void sendError(int p0, String p1) {
        
    }
    public void sendSuccess() {
        
    }
    public boolean sendToWeb(String p0, com.alibaba.fastjson.JSONObject p1) {
        return false;
    }
    public void sendBridgeResponse(String p0) {
        
    }
}
