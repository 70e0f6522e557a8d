// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.network.download, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.network.download;

public class RVDownloadRequest {
    public String getDownloadDir() {
        return null;
    }
    public String getDownloadFileName() {
        return null;
    }
    public String getDownloadUrl() {
        return null;
    }
}
