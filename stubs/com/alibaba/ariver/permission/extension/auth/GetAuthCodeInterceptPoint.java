// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.permission.extension.auth, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.permission.extension.auth;

public class GetAuthCodeInterceptPoint {
    public boolean interceptGetAuthCode(com.alibaba.ariver.app.api.Page p0, com.alibaba.ariver.engine.api.bridge.model.ApiContext p1, com.alibaba.fastjson.JSONObject p2, com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback p3) {
        return false;
    }
}
