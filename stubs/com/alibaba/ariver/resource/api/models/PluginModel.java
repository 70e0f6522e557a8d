// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.models;

public class PluginModel {
    private String pluginScene;
    public String getAppId() {
        return null;
    }
    public com.alibaba.fastjson.JSONObject getExtendInfo() {
        return null;
    }
    public String getNewPackageUrl() {
        return null;
    }
    public String getPackageUrl() {
        return null;
    }
    public String getPluginScene() {
        return pluginScene;
    }
    public void setPluginScene(String scene) {
        pluginScene = scene;
    }
    public String getVersion() {
        return null;
    }
    public boolean isSpecified_version() {
        return false;
    }
    public void setSpecified_version(boolean p0) {
        
    }
}
