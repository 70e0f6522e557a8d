// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.fgbg, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.fgbg;

public interface ProcessFgBgWatcher {
    public static class FgBgCallback {
    public void onMoveToBackground(String p0) {
        
    }
    public void onMoveToForeground(String p0) {
        
    }
    }
}
