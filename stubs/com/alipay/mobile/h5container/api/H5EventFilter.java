// Stand-in for vendor mini-program container SDK (com.alipay.mobile.h5container.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.h5container.api;

public class H5EventFilter {
    public void addAction(String p0) {
        
    }
    public void setEventsList(java.util.List<String> p0) {
        
    }
}
