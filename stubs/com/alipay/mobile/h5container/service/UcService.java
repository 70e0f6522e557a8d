// Stand-in for vendor mini-program container SDK (com.alipay.mobile.h5container.service, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.h5container.service;

public class UcService {
    public void init(boolean p0) {
        
    }
}
