// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.request.interceptor, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.jsapi.request.interceptor;

public class TinyAppRequestPoint {
    public static Object shouldInterceptRequest(com.alibaba.ariver.app.api.App p0, com.alibaba.fastjson.JSONObject p1, com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback p2) {
        return null;
    }
}
