// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api;

public class DownloadInstallCallback {
    public DownloadInstallCallback(com.alibaba.ariver.resource.api.models.AppModel p0, boolean p1, boolean p2, boolean p3, com.alibaba.ariver.resource.api.PackageInstallCallback p4) {
    }
    public DownloadInstallCallback() {
    }
    public void onCancel(String p0) {
        
    }
    public void onFailed(String p0, int p1, String p2) {
        
    }
    public void onFinish(String p0) {
        
    }
    public void onPrepare(String p0) {
        
    }
    public void onProgress(String p0, int p1) {
        
    }
}
