// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api;

public class RVEngine {
    public com.alibaba.ariver.engine.api.bridge.NativeBridge getBridge() {
        return null;
    }
    public Object getEngineRouter() {
        return null;
    }
    public com.alibaba.ariver.kernel.api.node.Node getNode() {
        return null;
    }
    public Object getTopRender() {
        return null;
    }
}
