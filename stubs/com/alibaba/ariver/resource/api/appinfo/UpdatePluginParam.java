// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.appinfo;

public class UpdatePluginParam {
    public Object getExperienceFlag() {
        return null;
    }
    public Object getHostAppId() {
        return null;
    }
    public Object getPluginId() {
        return null;
    }
    public Object getRequiredVersion() {
        return null;
    }
    public Object getTargetVersion() {
        return null;
    }
    public void setExperienceFlag(int p0) {
        
    }
    public void setRequiredVersion(Object p0) {
        
    }
    public UpdatePluginParam(String p0, String p1) {
    }
    public UpdatePluginParam() {
    }
}
