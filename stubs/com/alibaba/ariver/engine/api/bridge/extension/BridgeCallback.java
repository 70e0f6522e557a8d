// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.bridge.extension;

public interface BridgeCallback {
    void sendBridgeResponse(com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse p0);
    void sendJSONResponse(com.alibaba.fastjson.JSONObject p0, boolean p1);
    void sendJSONResponse(com.alibaba.fastjson.JSONObject p0);
}
