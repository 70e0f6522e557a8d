// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.nativecrash, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.nativecrash;

public class NativeCrashHandlerApi {
    public static void addCrashHeadInfo(String p0, String p1) {
        
    }
}
