// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.embedview, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.embedview;

public class IEmbedViewManager {
    public Object createView(String p0, String p1) {
        return null;
    }
}
