// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.loading, host runtime, not rebuilt): the loading screen an app shows while it starts.
package com.alibaba.ariver.app.api.ui.loading;

public interface SplashView {
    enum Status {
        WAITING, LOADING, ERROR, EXIT
    }

    interface ExitListener {
        void onExit();
    }

    boolean backPressed();

    void exit(ExitListener listener);

    void showError(String code, String message, java.util.Map<String, String> extra);

    void showLoading(com.alibaba.ariver.app.api.EntryInfo entryInfo);

    Status getStatus();

    void update(com.alibaba.ariver.app.api.EntryInfo entryInfo);
}
