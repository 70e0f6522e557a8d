// Stand-in for the Ariver container core (host runtime, not rebuilt): where a JS API sends its answer.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public interface BridgeCallback {
    void sendJSONResponse(JSONObject result);

    void sendJSONResponse(JSONObject result, boolean keepCallback);

    void sendBridgeResponse(BridgeResponse response);
}
