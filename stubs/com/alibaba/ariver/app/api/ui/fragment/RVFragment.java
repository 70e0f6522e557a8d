// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.fragment, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui.fragment;

public class RVFragment {
    public com.alibaba.ariver.app.api.Page getPage() {
        return null;
    }
    public com.alibaba.ariver.app.api.ui.titlebar.TitleBar getTitleBar() {
        return null;
    }
    public void pauseRender() {
        
    }
    public com.alibaba.ariver.engine.api.embedview.IEmbedViewManager getEmbedViewManager() {
        return null;
    }
    public static class FragmentLifecycleListener {
    public void onCreateView(androidx.fragment.app.FragmentManager p0, androidx.fragment.app.Fragment p1) {
        
    }
    public void onDestroyView(androidx.fragment.app.FragmentManager p0, androidx.fragment.app.Fragment p1) {
        
    }
    }
    public Object addLifeCycleListener(Object p0) {
        return null;
    }
}
