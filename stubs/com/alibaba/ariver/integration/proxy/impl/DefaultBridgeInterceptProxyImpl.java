// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration.proxy.impl, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.integration.proxy.impl;

public class DefaultBridgeInterceptProxyImpl {
    public boolean postInvoke(com.alibaba.ariver.kernel.api.node.Node p0, com.alibaba.ariver.engine.api.bridge.model.NativeCallContext p1, com.alibaba.ariver.engine.api.bridge.model.ApiContext p2, com.alibaba.ariver.engine.api.bridge.BridgeResponseHelper p3) {
        return false;
    }
    public boolean preDispatch(com.alibaba.ariver.engine.api.bridge.model.NativeCallContext p0, com.alibaba.ariver.engine.api.bridge.BridgeResponseHelper p1) {
        return false;
    }
    public boolean preInvoke(com.alibaba.ariver.kernel.api.node.Node p0, com.alibaba.ariver.engine.api.bridge.model.NativeCallContext p1, com.alibaba.ariver.engine.api.bridge.model.ApiContext p2, com.alibaba.ariver.engine.api.bridge.BridgeResponseHelper p3) {
        return false;
    }
    public boolean shouldInterceptPreInvoke(String p0) {
        return false;
    }
}
