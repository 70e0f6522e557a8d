// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api;

public class AppContext {
    public void destroy() {
        
    }
    public com.alibaba.ariver.app.api.ui.loading.SplashView getSplashView() {
        return null;
    }
    public Object getStackBaseActivity() {
        return null;
    }
    public boolean moveToBackground() {
        return false;
    }
    public static android.content.Context getContext() {
        return null;
    }
    public static Object getTabBar() {
        return null;
    }
    public static Object getViewSpecProvider() {
        return null;
    }
    public static boolean moveToForeground(android.content.Context p0, android.os.Bundle p1) {
        return false;
    }
    public static void setStackBaseActivity(Class p0) {
        
    }
}
