// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.impl, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.impl;

public class UcDebugLogger {
    public static void init() {
        
    }
}
