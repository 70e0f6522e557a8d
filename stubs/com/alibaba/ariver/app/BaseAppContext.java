// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app;

public class BaseAppContext {
    public Object getFragmentManager() {
        return null;
    }
    public com.alibaba.ariver.app.api.ui.fragment.IFragmentManager createFragmentManager(int p0) {
        return null;
    }
    public com.alibaba.ariver.app.api.ui.loading.SplashView getSplashView() {
        return null;
    }
    public Class getStackBaseActivity() {
        return null;
    }
    public android.view.ViewGroup getTabBarContainer(int p0) {
        return null;
    }
    public com.alibaba.ariver.app.api.ui.ViewSpecProvider getViewSpecProvider() {
        return null;
    }
    public boolean moveToBackground() {
        return false;
    }
    public boolean moveToForeground(android.content.Context p0, android.os.Bundle p1) {
        return false;
    }
    public void onDestroy() {
        
    }
    public void setStackBaseActivity(Class p0) {
        
    }
}
