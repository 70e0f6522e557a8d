// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.models;

public class T2PageInfo {
    private final java.util.List<String> preInjectUrls = new java.util.ArrayList<>();
    public T2PageInfo(boolean p0, boolean p1) {
    }
    public T2PageInfo() {
    }
    public java.util.List<String> getInjectUrls() {
        return null;
    }
    public java.util.List<String> getPreInjectUrls() {
        return preInjectUrls;
    }
    public boolean hasInjectPreload() {
        return false;
    }
    public boolean isPageT2Switch() {
        return false;
    }
    public boolean isWaiting() {
        return false;
    }
    public void setHasInjectPreload(boolean p0) {
        
    }
    public void setWaiting(boolean p0) {
        
    }
    public Object putRenderCallback(String p0, com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback p1) {
        return null;
    }
}
