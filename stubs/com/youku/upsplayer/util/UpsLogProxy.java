// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.util;

/** Where the ups client's log goes; a proxy set by the host is kept. */
public class UpsLogProxy {
    private static final UpsLogProxy INSTANCE = new UpsLogProxy();

    private Object mProxy;

    public static UpsLogProxy getInstance() {
        return INSTANCE;
    }

    public void setProxy(Object proxy) {
        mProxy = proxy;
    }
}
