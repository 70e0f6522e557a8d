// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api;

public class PluginInstallCallback {
    public void onFailed(int p0, String p1) {
        
    }
    public void onSingleFailed(com.alibaba.ariver.resource.api.models.PluginModel p0, int p1, String p2) {
        
    }
    public void onSuccess(java.util.List<android.util.Pair<com.alibaba.ariver.resource.api.models.PluginModel, String>> p0) {
        
    }
}
