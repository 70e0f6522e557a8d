// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.impl.setup, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.impl.setup;

public class UcBizSetupHelper {
    public static void configure(String p0, String p1) {
        
    }
}
