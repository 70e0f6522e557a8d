// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.util;

public class H5Utils {
    public static com.alipay.mobile.base.config.ConfigService findServiceByInterface(String p0) {
        return null;
    }
    public static Object getBoolean(com.alibaba.fastjson.JSONObject p0, String p1, boolean p2) {
        return null;
    }
    public static android.content.Context getContext() {
        return null;
    }
    public static int getInt(com.alibaba.fastjson.JSONObject p0, String p1) {
        return 0;
    }
    public static int getInt(com.alibaba.fastjson.JSONObject p0, String p1, int p2) {
        return 0;
    }
    public static com.alipay.mobile.nebula.provider.H5ConfigProvider getProvider(String p0) {
        return null;
    }
    public static Object getString(android.os.Bundle p0, String p1) {
        return null;
    }
    public static Object getVersion() {
        return null;
    }
    public static void handleTinyAppKeyEvent(String p0, String p1) {
        
    }
    public static Object isDebug() {
        return null;
    }
    public static boolean isInTinyProcess() {
        return false;
    }
    public static boolean isMainProcess() {
        return false;
    }
    public static Object loadJSScriptTag() {
        return null;
    }
    public static com.alibaba.fastjson.JSONObject parseObject(String p0) {
        return null;
    }
    public static Object runNotOnMain(String p0, Runnable p1) {
        return null;
    }
    public static void runOnMain(Runnable p0, int p1) {
        
    }
    public static void runOnMain(Runnable p0) {
        
    }
    public static boolean isDebuggable(android.content.Context p0) {
        return false;
    }
}
