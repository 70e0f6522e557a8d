// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.app, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.point.app;

public class AppPausePoint {
    public void onAppPause(com.alibaba.ariver.app.api.App p0) {
        
    }
    public void onFinalized() {
        
    }
    public void onInitialized() {
        
    }
}
