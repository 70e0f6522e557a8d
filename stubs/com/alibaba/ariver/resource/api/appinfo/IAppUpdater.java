// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.appinfo;

public interface IAppUpdater {
    void updateApp(com.alibaba.ariver.resource.api.appinfo.UpdateAppParam p0, com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback p1);
    void updatePlugins(java.util.List<com.alibaba.ariver.resource.api.appinfo.UpdatePluginParam> p0, com.alibaba.ariver.resource.api.appinfo.UpdatePluginsCallback p1);
    void updateAppPluginList(java.util.List<String> p0, com.alibaba.ariver.resource.api.appinfo.UpdateAppPluginsCallback p1);
    void updatePlugin(com.alibaba.ariver.resource.api.appinfo.UpdatePluginParam p0, com.alibaba.ariver.resource.api.appinfo.UpdatePluginCallback p1);
}
