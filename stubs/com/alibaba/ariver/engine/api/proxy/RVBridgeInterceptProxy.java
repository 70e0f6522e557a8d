// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.proxy;

public class RVBridgeInterceptProxy {
    public boolean shouldInterceptPreInvoke(String p0) {
        return false;
    }
}
