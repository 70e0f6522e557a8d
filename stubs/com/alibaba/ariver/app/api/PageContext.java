// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api;

public class PageContext {
    public com.alibaba.ariver.app.api.ui.PageContainer getPageContainer() {
        return null;
    }
    public Object getTitleBar() {
        return null;
    }
    public static android.app.Activity getActivity() {
        return null;
    }
    public static Object getEmbedViewManager() {
        return null;
    }
}
