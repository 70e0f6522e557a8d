// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulacore, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulacore;

public class Nebula {
    public static Object getProviderManager() {
        return null;
    }
    public static Object isRooted() {
        return null;
    }
}
