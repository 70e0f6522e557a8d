// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.models;

public class PluginModel {
    private String pluginScene;
    private String appId;
    private String version;
    private String packageUrl;
    private String newPackageUrl;
    private com.alibaba.fastjson.JSONObject extendInfo;
    public String getAppId() {
        return appId;
    }
    public com.alibaba.fastjson.JSONObject getExtendInfo() {
        return extendInfo;
    }
    public String getNewPackageUrl() {
        return newPackageUrl;
    }
    public String getPackageUrl() {
        return packageUrl;
    }
    public String getPluginScene() {
        return pluginScene;
    }
    public void setPluginScene(String scene) {
        pluginScene = scene;
    }
    public String getVersion() {
        return version;
    }
    public boolean isSpecified_version() {
        return false;
    }
    public void setSpecified_version(boolean p0) {
        
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }
    public void setNewPackageUrl(String newPackageUrl) {
        this.newPackageUrl = newPackageUrl;
    }
    public void setExtendInfo(com.alibaba.fastjson.JSONObject extendInfo) {
        this.extendInfo = extendInfo;
    }
}
