// Stand-in for vendor mini-program container SDK (com.alipay.player.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.player.util;

public class OrangeConfigProxy {
    public static Object getInstance() {
        return null;
    }
}
