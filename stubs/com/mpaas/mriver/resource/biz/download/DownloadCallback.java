// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.biz.download, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.biz.download;

public class DownloadCallback {
    public void onFailure(com.mpaas.mriver.resource.biz.download.DownloadRequestInfo p0, int p1, String p2) {
        
    }
    public void onSuccess(com.mpaas.mriver.resource.biz.download.DownloadRequestInfo p0, String p1) {
        
    }
}
