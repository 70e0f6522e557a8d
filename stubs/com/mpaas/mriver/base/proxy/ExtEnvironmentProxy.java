// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.proxy;

public class ExtEnvironmentProxy {
    public String getUserAgent() {
        return null;
    }
}
