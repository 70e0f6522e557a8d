// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.extension.bridge, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.extension.bridge;

public interface BridgeExtension {
    void onFinalized();
    void onInitialized();
    void onPageInit(String p0, android.os.Bundle p1, android.os.Bundle p2);
    void onSendBack(com.alibaba.ariver.engine.api.bridge.model.NativeCallContext p0, com.alibaba.fastjson.JSONObject p1);
    com.alibaba.ariver.kernel.api.security.Permission permit();
}
