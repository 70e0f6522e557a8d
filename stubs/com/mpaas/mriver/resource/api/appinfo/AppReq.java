// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.appinfo;

public class AppReq {
    public com.alibaba.ariver.resource.api.models.AppInfoScene getScene() {
        return com.alibaba.ariver.resource.api.models.AppInfoScene.ONLINE;
    }
    public boolean isRequestAll() {
        return false;
    }
    public void setRequestAll(boolean p0) {
        
    }
    public void setRequestAppIds(java.util.Map<String,String> p0) {
        
    }
    public void setExperienceRequired(Object p0) {
        
    }
    public void setForceVersion(Object p0) {
        
    }
    public void setScene(Object p0) {
        
    }
}
