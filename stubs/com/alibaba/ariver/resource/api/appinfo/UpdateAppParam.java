// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.appinfo;

public class UpdateAppParam {
    public UpdateAppParam(Object p0, Object p1) {
    }
    public UpdateAppParam() {
    }
    public UpdateAppParam(String p0, Object p1) {
    }
    public Object getExperienceRequired() {
        return null;
    }
    public Object getForceVersion() {
        return null;
    }
    public Object getQueryScene() {
        return null;
    }
    public java.util.Map<String, String> getRequestApps() {
        return null;
    }
    public android.util.Pair<String, String> getRequestMainPackage() {
        return null;
    }
    public boolean isForce() {
        return false;
    }
    public void setForce(Boolean p0) {
        
    }
    public void setForce(boolean p0) {
        
    }
    public void setForceVersion(String p0) {
        
    }
    public void setRequestApps(java.util.Map<String,String> p0) {
        
    }
}
