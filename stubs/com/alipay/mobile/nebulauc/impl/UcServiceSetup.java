// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.impl, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.impl;

public class UcServiceSetup {
    public static final Object s7zInited = null;
    public static final Object sFallbackLimit = null;
    public static final Object sIsolateSpeedUp = null;
    public static final Object sProcessMode = null;
    public static final Object sRenderProcessLaunchTimeout = null;
    public static final Object sRenderProcessLaunchTimeout30 = null;
    public static final Object sUcInited = null;
    public static final Object sUcReallyInitSuccess = null;
    public static final Object sWebViewCreateDelay = null;
    public static final Object sWebViewPoolKeep = null;
    public static final Object sWebViewPoolReallyUse = null;
    public static final Object sWebViewPoolSize = null;
    public static void addCommonInfoForMultiProcess(com.alipay.mobile.nebula.log.H5LogData p0) {
        
    }
    public static boolean enablePreheadInit() {
        return false;
    }
    public static String getSpecialFilePath(java.io.File p0, String p1, boolean p2) {
        return null;
    }
    public static boolean init(boolean p0) {
        return false;
    }
    public static void initCommonConfig(String p0) {
        
    }
    public static void updatePrivateDataDirectorySuffix() {
        
    }
    public static String getLastVersionDecompressDir(android.content.Context p0) {
        return null;
    }
}
