// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.core.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.core.util;

public class NavigationBarCompat {
    public static int getHeight(android.app.Activity p0) {
        return getHeight((android.content.Context) p0);
    }
    public static int getHeight(android.content.Context p0) {
        if (p0 == null) {
            return 0;
        }
        android.content.res.Resources res = p0.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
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
