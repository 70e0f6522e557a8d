// Stand-in for vendor mini-program container SDK (com.alipay.player.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.player.util;

/** Where the player's log goes; a proxy set by the host is kept, the log itself goes to Logger. */
public class LogProxy {
    private static final LogProxy INSTANCE = new LogProxy();

    private Object mProxy;

    public static LogProxy getInstance() {
        return INSTANCE;
    }

    public void setProxy(Object proxy) {
        mProxy = proxy;
    }
}
