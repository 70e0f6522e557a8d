// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.proxy;

public interface RVResourceDownloadProxy {
    String checkDownloadUrl(android.os.Bundle p0, String p1, boolean p2);
    void checkBundleParamsBeforeDownload(android.os.Bundle p0, android.os.Bundle p1);
}
