// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.provider, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.provider;

public class UCServiceWorkerProvider {
    public void clearServiceWorker(String p0) {
        
    }
}
