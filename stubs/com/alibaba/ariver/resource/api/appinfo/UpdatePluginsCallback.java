// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.appinfo;

public class UpdatePluginsCallback {
    public void onError(com.alibaba.ariver.resource.api.appinfo.UpdateAppException p0) {
        
    }
    public void onSuccess(java.util.List<com.alibaba.ariver.resource.api.models.PluginModel> p0) {
        
    }
}
