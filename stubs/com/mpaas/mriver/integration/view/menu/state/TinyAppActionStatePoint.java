// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.menu.state, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.menu.state;

public class TinyAppActionStatePoint {
    public void destroy(com.alibaba.ariver.kernel.api.node.Node p0) {
        
    }
    public static void getCurrentState(com.alibaba.ariver.app.api.Page p0) {
        
    }
    public void registerStateListener(com.alibaba.ariver.app.api.Page p0, com.mpaas.mriver.integration.view.menu.state.TinyAppActionStateListener p1) {
        
    }
}
