// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.fragment, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui.fragment;

public class DefaultEmbedViewManager {
    public DefaultEmbedViewManager(com.alibaba.ariver.app.api.Page p0) {
    }
    public DefaultEmbedViewManager() {
    }
    public com.alibaba.ariver.engine.api.embedview.IEmbedView createView(String p0, String p1) {
        return null;
    }
    public void destroyView(String p0) {
        
    }
}
