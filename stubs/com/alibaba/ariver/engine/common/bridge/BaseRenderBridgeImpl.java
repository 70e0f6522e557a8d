// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.common.bridge, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.common.bridge;

public class BaseRenderBridgeImpl extends com.alibaba.ariver.engine.api.bridge.RenderBridge {
    public BaseRenderBridgeImpl(com.alibaba.ariver.kernel.api.node.Node p0) {
    }
    public BaseRenderBridgeImpl() {
    }
    @Override
    public void sendToRender(com.alibaba.ariver.engine.api.bridge.model.RenderCallContext context, com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback callback) {
        executeSendToRender(context, callback);
    }
    public void executeSendToRender(com.alibaba.ariver.engine.api.bridge.model.RenderCallContext p0, com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback p1) {
        
    }
}
