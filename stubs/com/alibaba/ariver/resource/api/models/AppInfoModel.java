// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.models;

public class AppInfoModel {
    String appId;
    String version;
    String name;
    String logo;
    String desc;
    String origin;
    String slogan;
    String packageUrl;
    String newPackageUrl;
    com.alibaba.fastjson.JSONObject subPackages;
    com.alibaba.fastjson.JSONObject newSubPackages;

    public String getLogo() {
        return logo;
    }
    public String getName() {
        return name;
    }
    public String getNewPackageUrl() {
        return newPackageUrl;
    }
    public com.alibaba.fastjson.JSONObject getNewSubPackages() {
        return newSubPackages;
    }
    public String getPackageUrl() {
        return packageUrl;
    }
    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }
    public String getStatus() {
        return null;
    }
    public com.alibaba.fastjson.JSONObject getSubPackages() {
        return subPackages;
    }
    public com.alibaba.ariver.resource.api.models.TemplateConfigModel getTemplateConfig() {
        return null;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public String getDesc() {
        return desc;
    }
    public String getOrigin() {
        return origin;
    }
    public static java.util.List<com.alibaba.ariver.resource.api.models.PluginModel> getPlugins() {
        return null;
    }
    public String getSlogan() {
        return slogan;
    }
    public static String getVhost() {
        return null;
    }
    public void setVersion(String version) {
        this.version = version;
    }
}
