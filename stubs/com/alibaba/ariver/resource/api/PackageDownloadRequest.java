// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api;

public class PackageDownloadRequest {
    public String getAppId() {
        return null;
    }
    public boolean getDownloadUrl() {
        return false;
    }
    public Object getFileName() {
        return null;
    }
    public String getFilePath() {
        return null;
    }
    public Object getRequestParam() {
        return null;
    }
    public String getVersion() {
        return null;
    }
    public boolean isUrgentResource() {
        return false;
    }
    public void setDownloadUrl(String p0) {
        
    }
    public void setFileName(String p0) {
        
    }
    public void setFilePath(String p0) {
        
    }
    public void setIsUrgentResource(boolean p0) {
        
    }
    public void setAppId(String p0) {
        
    }
    public void setVersion(String p0) {
        
    }
}
