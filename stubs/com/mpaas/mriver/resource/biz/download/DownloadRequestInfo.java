// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.biz.download, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.biz.download;

public class DownloadRequestInfo {
    public String getDownloadUrl() {
        return null;
    }
    public String getAppId() {
        return null;
    }
    public String getFileName() {
        return null;
    }
    public String getVersion() {
        return null;
    }
}
