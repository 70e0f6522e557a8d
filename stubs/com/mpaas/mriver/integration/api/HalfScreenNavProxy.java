// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.api, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.api;

public interface HalfScreenNavProxy {
    int getHalfScreenOffsetY(com.alibaba.ariver.app.api.App p0, com.alibaba.ariver.app.api.Page p1);
    void startHalfScreenApp(String p0, String p1, android.os.Bundle p2, android.os.Bundle p3);
    com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse startHalfScreenApp4JS(String p0, com.alibaba.fastjson.JSONObject p1, com.alibaba.ariver.engine.api.bridge.model.ApiContext p2, com.alibaba.ariver.app.api.Page p3, com.alibaba.ariver.app.api.App p4);
}
