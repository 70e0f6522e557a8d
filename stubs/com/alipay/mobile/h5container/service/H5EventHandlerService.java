// Stand-in for vendor mini-program container SDK (com.alipay.mobile.h5container.service, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.h5container.service;

public class H5EventHandlerService {
    public com.alipay.mobile.nebula.process.H5IpcServer getIpcProxy(Class<com.alipay.mobile.nebula.process.H5IpcServer> p0) {
        return null;
    }
    public void notifyUcInitSuccess() {
        
    }
    public void preLoadInTinyProcess() {
        
    }
}
