// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.api.monitor, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.logging.api.monitor;

public class Performance {
    public void addExtParam(String p0, String p1) {
        
    }
    public void setParam1(String p0) {
        
    }
    public void setParam2(String p0) {
        
    }
    public void setParam3(String p0) {
        
    }
    public void setSubType(String p0) {
        
    }
}
