// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulacore.env, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulacore.env;

public class H5Environment {
    public static String getConfig(String p0) {
        return null;
    }
}
