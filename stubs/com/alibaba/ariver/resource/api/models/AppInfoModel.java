// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.models;

public class AppInfoModel {
    public String getLogo() {
        return null;
    }
    public String getName() {
        return null;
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
    public void setAppId(String p0) {
        
    }
    public String getDesc() {
        return null;
    }
    public String getOrigin() {
        return null;
    }
    public static java.util.List<com.alibaba.ariver.resource.api.models.PluginModel> getPlugins() {
        return null;
    }
    public String getSlogan() {
        return null;
    }
    public static String getVhost() {
        return null;
    }
    public void setVersion(String p0) {
        
    }
}
