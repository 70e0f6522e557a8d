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

    public String getLogo() {
        return logo;
    }
    public String getName() {
        return name;
    }
    public Object getNewPackageUrl() {
        return null;
    }
    public Object getNewSubPackages() {
        return null;
    }
    public Object getPackageUrl() {
        return null;
    }
    public String getStatus() {
        return null;
    }
    public Object getSubPackages() {
        return null;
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
