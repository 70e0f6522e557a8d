// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api, host runtime, not rebuilt): where the container keeps downloaded and installed packages (the host registers its own through RVProxy).
package com.mpaas.mriver.resource.api;

public class MRResourcePathProxy {
    public String getDownloadRootPath(android.content.Context p0) {
        return null;
    }
    public String getInstallRootPath(android.content.Context p0) {
        return null;
    }
}
