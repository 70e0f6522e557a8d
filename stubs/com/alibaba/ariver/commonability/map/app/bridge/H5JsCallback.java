// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.bridge, host runtime, not rebuilt): the answer channel of one map JS call; it keeps the last answer (no page bridge here).
package com.alibaba.ariver.commonability.map.app.bridge;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.fastjson.JSONObject;

public class H5JsCallback {
    private JSONObject last;

    public void sendError(int error, String errorMessage) {
        last = new JSONObject();
        last.put("error", error);
        last.put("errorMessage", errorMessage);
    }

    public void sendSuccess() {
        last = new JSONObject();
        last.put("success", true);
    }

    public boolean sendToWeb(String p0, JSONObject p1) {
        return false;
    }

    public void sendBridgeResponse(BridgeResponse response) {
        last = response.get();
    }

    /** The last answer sent, or null. */
    public JSONObject getLast() {
        return last;
    }
}
