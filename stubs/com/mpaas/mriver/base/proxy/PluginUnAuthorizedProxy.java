// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.proxy;

public interface PluginUnAuthorizedProxy {
    void onUnAuthorized(String p0, android.content.Context p1);
}
