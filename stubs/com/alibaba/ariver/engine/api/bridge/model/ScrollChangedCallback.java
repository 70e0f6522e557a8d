// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge.model, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.bridge.model;

public class ScrollChangedCallback {
    public void onScroll(int p0, int p1) {
        
    }
}
