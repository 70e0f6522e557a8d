// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.alipayadapter.config, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.alipayadapter.config;

public class AlipayAdapterCloudConfig {
    public static Object getConf() {
        return null;
    }
    public static Object getUnAvailbleConfig(String p0) {
        return null;
    }
    public static boolean isGrayVerConf() {
        return false;
    }
}
