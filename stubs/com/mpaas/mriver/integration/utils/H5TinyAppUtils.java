// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.utils;

public class H5TinyAppUtils {
    public static Object getAppIcon(String p0, com.alibaba.ariver.app.api.Page p1) {
        return null;
    }
    public static String getAppName(String p0, com.alibaba.ariver.app.api.Page p1) {
        return null;
    }
    public static boolean isDebugVersion(com.alibaba.ariver.app.api.Page p0) {
        return false;
    }
    public static boolean isFirstPage(com.alibaba.ariver.app.api.Page p0) {
        return false;
    }
    public static boolean isHomePage(com.alibaba.ariver.app.api.Page p0) {
        return false;
    }
    public static void getAppId(android.os.Bundle p0) {
        
    }
    public static boolean isLogBlankScreen(String p0) {
        return false;
    }
    public static Object isTinyWebView(android.os.Bundle p0) {
        return null;
    }
}
