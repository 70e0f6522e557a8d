// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.appinfo;

public class UpdatePluginCallback {
    public void onError(com.alibaba.ariver.resource.api.appinfo.UpdateAppException p0) {
        
    }
    public void onSuccess(Object p0) {
        
    }
}
