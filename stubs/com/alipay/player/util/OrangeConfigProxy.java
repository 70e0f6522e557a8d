// Stand-in for vendor mini-program container SDK (com.alipay.player.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.player.util;

/**
 * Remote switches of the player. Without a config service every lookup answers its default; a
 * proxy set by the host is kept.
 */
public class OrangeConfigProxy {
    private static final OrangeConfigProxy INSTANCE = new OrangeConfigProxy();

    private Object mProxy;

    public static OrangeConfigProxy getInstance() {
        return INSTANCE;
    }

    public void setProxy(Object proxy) {
        mProxy = proxy;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return defaultValue;
    }
}
