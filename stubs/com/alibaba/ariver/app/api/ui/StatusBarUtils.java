// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui;

public class StatusBarUtils {
    public static Object getStatusBarHeight(android.app.Activity p0) {
        return null;
    }
    public static Object getStatusBarHeight(android.app.Application p0) {
        return null;
    }
    public static int getStatusBarHeight(android.content.Context p0) {
        return 0;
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
