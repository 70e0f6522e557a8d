// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.view;

public class EmbedAppContext {
    public com.alibaba.ariver.app.api.ui.fragment.IFragmentManager createFragmentManager() {
        return null;
    }
    public com.alibaba.ariver.app.view.EmbedPageContext createPageContext() {
        return null;
    }
    public void createTabBar(com.alibaba.ariver.app.api.Page p0) {
        
    }
    public com.alibaba.ariver.app.api.ui.loading.SplashView getSplashView() {
        return null;
    }
    public com.alibaba.ariver.app.api.ui.ViewSpecProvider getViewSpecProvider() {
        return null;
    }
    public boolean moveToForeground(android.content.Context p0, android.os.Bundle p1) {
        return false;
    }
}
