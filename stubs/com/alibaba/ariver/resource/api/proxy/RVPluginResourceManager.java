// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.proxy;

public interface RVPluginResourceManager {
    void downloadPlugins(com.alibaba.ariver.resource.api.models.AppModel p0, java.util.List<com.alibaba.ariver.resource.api.models.PluginModel> p1, com.alibaba.ariver.resource.api.PluginDownloadCallback p2);
    com.alibaba.ariver.resource.api.models.PluginModel getRequiredPlugin(String p0, String p1);
    void installPlugins(com.alibaba.ariver.resource.api.models.AppModel p0, java.util.List<com.alibaba.ariver.resource.api.models.PluginModel> p1, com.alibaba.ariver.resource.api.PluginInstallCallback p2);
    boolean isAvailable(com.alibaba.ariver.resource.api.models.AppModel p0, java.util.List<com.alibaba.ariver.resource.api.models.PluginModel> p1);
    String getInstallPath(com.alibaba.ariver.resource.api.models.AppModel p0, com.alibaba.ariver.resource.api.models.PluginModel p1);
    void savePluginModelList(java.util.List<com.alibaba.ariver.resource.api.models.PluginModel> p0);
}
