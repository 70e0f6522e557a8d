// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulacore.config, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulacore.config;

public class TinyAppConfig {
    public static Object getInstance() {
        return null;
    }
}
