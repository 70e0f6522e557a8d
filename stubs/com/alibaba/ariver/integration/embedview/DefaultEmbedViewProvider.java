// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration.embedview, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.integration.embedview;

public class DefaultEmbedViewProvider {
    public com.alibaba.ariver.engine.api.embedview.IEmbedView createEmbedView(String p0) {
        return null;
    }
}
