// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.bridge.extension;

public class BridgeResponse {
    public static final String FORBIDDEN_ERROR = "FORBIDDEN_ERROR";
    public static final String INVALID_PARAM = "INVALID_PARAM";
    public static final String NOT_FOUND = "NOT_FOUND";
    public static final String SUCCESS = "SUCCESS";
    public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";
    public com.alibaba.fastjson.JSONObject get() {
        return null;
    }
    public static com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse newError(int p0, String p1) {
        return null;
    }
}
