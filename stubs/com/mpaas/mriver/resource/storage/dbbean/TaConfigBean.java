// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.dbbean, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.storage.dbbean;

public class TaConfigBean {
    public TaConfigBean(String p0) {
    }
    public TaConfigBean() {
    }
    public Object getDirectConfigs() {
        return null;
    }
    public void setCdnConfigs(String p0) {
        
    }
    public void setCdnMd5(String p0) {
        
    }
    public void setDirectConfigs(String p0) {
        
    }
}
