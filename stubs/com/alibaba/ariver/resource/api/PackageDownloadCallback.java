// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api;

public interface PackageDownloadCallback {
    void onCancel(String p0);
    void onFailed(String p0, int p1, String p2);
    void onFinish(String p0);
    void onPrepare(String p0);
    void onProgress(String p0, int p1);
}
