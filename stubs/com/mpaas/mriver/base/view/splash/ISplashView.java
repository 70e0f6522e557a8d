// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.splash, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view.splash;

public interface ISplashView {
    android.view.View getView();
    void onExit();
    void onFail();
    void onStart();
    void onStop();
    void updateLoadingInfo(com.alibaba.ariver.app.api.EntryInfo p0);
}
