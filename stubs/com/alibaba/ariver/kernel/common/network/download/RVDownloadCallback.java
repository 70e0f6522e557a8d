// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.network.download, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.network.download;

public class RVDownloadCallback {
    public void onFailed(Object p0, int p1, String p2) {
        
    }
    public void onFailed(String p0, int p1, String p2) {
        
    }
    public void onFinish(String p0) {
        
    }
}
