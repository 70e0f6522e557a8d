// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api;

public class MRResourcePathProxy {
    public String getDownloadRootPath(android.content.Context p0) {
        return null;
    }
    public Object getInstallRootPath(android.content.Context p0) {
        return null;
    }
}
