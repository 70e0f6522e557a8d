// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.models;

public class AppModel {
    public String getAppId() {
        return null;
    }
    public com.alibaba.ariver.resource.api.models.AppInfoModel getAppInfoModel() {
        return null;
    }
    public String getAppVersion() {
        return null;
    }
    public com.alibaba.ariver.resource.api.models.ContainerModel getContainerInfo() {
        return null;
    }
    public com.alibaba.fastjson.JSONObject getExtendInfos() {
        return null;
    }
    public void setAppInfoModel(com.alibaba.ariver.resource.api.models.AppInfoModel p0) {
        
    }
}
