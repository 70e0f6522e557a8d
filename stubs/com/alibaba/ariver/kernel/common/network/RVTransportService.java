// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.network, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.network;

public interface RVTransportService {
    void addDownload(com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest p0, com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback p1);
    com.alibaba.ariver.kernel.common.network.http.RVHttpResponse httpRequest(com.alibaba.ariver.kernel.common.network.http.RVHttpRequest p0);
}
