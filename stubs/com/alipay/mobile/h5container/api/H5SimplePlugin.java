// Stand-in for vendor mini-program container SDK (com.alipay.mobile.h5container.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {
    public boolean handleEvent(com.alipay.mobile.h5container.api.H5Event p0, com.alipay.mobile.h5container.api.H5BridgeContext p1) {
        return false;
    }
    public void onPrepare(com.alipay.mobile.h5container.api.H5EventFilter p0) {
        
    }
    public void onRelease() {
        
    }
}
