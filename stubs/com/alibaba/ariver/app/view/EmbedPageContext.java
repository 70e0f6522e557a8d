// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.view;

public class EmbedPageContext {
    public void addRenderView(android.view.View p0) {
        
    }
    public void attachPage(com.alibaba.ariver.app.api.Page p0) {
        
    }
    public android.view.ViewGroup getContentView() {
        return null;
    }
    public android.view.ViewGroup getView() {
        return null;
    }
}
