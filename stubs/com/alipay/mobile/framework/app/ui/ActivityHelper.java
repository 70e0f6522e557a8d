// Stand-in for vendor mini-program container SDK (com.alipay.mobile.framework.app.ui, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.framework.app.ui;

public class ActivityHelper {
    public static boolean isBackgroundRunning() {
        return false;
    }
}
