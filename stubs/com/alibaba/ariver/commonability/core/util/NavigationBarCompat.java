// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.core.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.core.util;

public class NavigationBarCompat {
    public static Object getHeight(android.app.Activity p0) {
        return null;
    }
    public static Object getHeight(android.content.Context p0) {
        return null;
    }
    public static boolean hasPhysicalNavigationBar(android.app.Activity p0) {
        return false;
    }
    public static boolean hasPhysicalNavigationBar(android.content.Context p0) {
        return false;
    }
    public static boolean hasVirtualNavigationBar(android.app.Activity p0) {
        return false;
    }
    public static boolean hasVirtualNavigationBar(android.content.Context p0) {
        return false;
    }
    public static void setDefaultNavigatorShown(boolean p0) {
        
    }
}
