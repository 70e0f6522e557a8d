// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.proxy;

public interface RVResourceManager {
    void deleteInstallStatus(String p0);
    boolean isAvailable(com.alibaba.ariver.resource.api.models.AppModel p0);
    void deleteDownloadPackage(com.alibaba.ariver.resource.api.models.AppModel p0);
    void downloadApp(com.alibaba.ariver.resource.api.models.AppModel p0, boolean p1, com.alibaba.ariver.resource.api.PackageDownloadCallback p2);
    void downloadApp(com.alibaba.ariver.resource.api.models.AppModel p0, boolean p1, com.alibaba.ariver.resource.api.PackageDownloadCallback p2, android.os.Bundle p3);
    String getInstallPath(com.alibaba.ariver.resource.api.models.AppModel p0);
    String getInstalledAppVersion(String p0);
    void installApp(com.alibaba.ariver.resource.api.models.AppModel p0, com.alibaba.ariver.resource.api.PackageInstallCallback p1);
    boolean isDownloaded(com.alibaba.ariver.resource.api.models.AppModel p0);
}
