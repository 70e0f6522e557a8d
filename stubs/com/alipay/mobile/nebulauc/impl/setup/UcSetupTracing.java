// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.impl.setup, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.impl.setup;

public class UcSetupTracing {
    public static void addCommonInfo(String p0, String p1) {
        
    }
    public static void beginTrace(String p0) {
        
    }
    public static void endTrace(String p0) {
        
    }
    public static void setTrace(String p0) {
        
    }
}
