// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui;

public class StatusBarUtils {
    public static int getStatusBarHeight(android.content.Context p0) {
        if (p0 == null) return 0;
        int id = p0.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? p0.getResources().getDimensionPixelSize(id) : 0;
    }
    public static boolean isConfigSupport() {
        return false;
    }
    public static boolean isSupport() {
        return false;
    }
    public static void setTransparentColor(android.app.Activity p0, int p1) {
        
    }
}
