// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.common.bridge, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.common.bridge;

public class DefaultApiContext {
    public void callBridgeApi(com.alibaba.ariver.engine.api.bridge.model.NativeCallContext p0, com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback p1, boolean p2) {
        
    }
    public DefaultApiContext(com.alibaba.ariver.app.api.Page p0, Object p1) {
    }
    public DefaultApiContext() {
    }
}
