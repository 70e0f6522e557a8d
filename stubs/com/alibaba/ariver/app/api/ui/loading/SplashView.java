// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.loading, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui.loading;

public interface SplashView {
    public static final int Status = 0;
    boolean backPressed();
    void exit(Object p0);
    void showError(String p0, String p1, java.util.Map<String, String> p2);
    void showLoading(com.alibaba.ariver.app.api.EntryInfo p0);
    public static class ExitListener {
    public void onExit() {
        
    }
    }
}
