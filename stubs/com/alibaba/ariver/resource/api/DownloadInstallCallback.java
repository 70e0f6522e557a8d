// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

/** Download callback that installs the package once the download has finished (when asked to). */
public class DownloadInstallCallback implements PackageDownloadCallback {
    private final AppModel appModel;
    private final boolean needInstall;
    private final PackageInstallCallback installCallback;

    public DownloadInstallCallback(AppModel p0, boolean p1, boolean p2, boolean p3, PackageInstallCallback p4) {
        this.appModel = p0;
        this.needInstall = p1;
        this.installCallback = p4;
    }
    public DownloadInstallCallback() {
        this(null, false, false, false, null);
    }
    public void onCancel(String p0) {
    }
    public void onFailed(String p0, int p1, String p2) {
    }
    public void onFinish(String p0) {
        if (needInstall && appModel != null) {
            RVResourceManager manager = RVProxy.get(RVResourceManager.class);
            if (manager != null) {
                manager.installApp(appModel, installCallback);
            }
        }
    }
    public void onPrepare(String p0) {
    }
    public void onProgress(String p0, int p1) {
    }
}
