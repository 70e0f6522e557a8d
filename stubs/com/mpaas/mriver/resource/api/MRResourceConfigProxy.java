// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api;

public interface MRResourceConfigProxy {
    String getConfig(String p0, String p1);
    void init();
    void putConfig(String p0, String p1);
}
