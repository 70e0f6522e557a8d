// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api, host runtime, not rebuilt): a package download's app, version, URL, target file, urgency and extra parameters.
package com.alibaba.ariver.resource.api;

import android.os.Bundle;

public class PackageDownloadRequest {
    private String appId;
    private String version;
    private String downloadUrl;
    private String fileName;
    private String filePath;
    private boolean urgentResource;
    private final Bundle requestParam = new Bundle();

    public String getAppId() {
        return appId;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public String getFileName() {
        return fileName;
    }
    public String getFilePath() {
        return filePath;
    }
    public Bundle getRequestParam() {
        return requestParam;
    }
    public String getVersion() {
        return version;
    }
    public boolean isUrgentResource() {
        return urgentResource;
    }
    public void setDownloadUrl(String p0) {
        downloadUrl = p0;
    }
    public void setFileName(String p0) {
        fileName = p0;
    }
    public void setFilePath(String p0) {
        filePath = p0;
    }
    public void setIsUrgentResource(boolean p0) {
        urgentResource = p0;
    }
    public void setAppId(String p0) {
        appId = p0;
    }
    public void setVersion(String p0) {
        version = p0;
    }
}
