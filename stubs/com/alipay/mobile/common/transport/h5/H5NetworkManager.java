// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.h5, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.h5;

public class H5NetworkManager {
    public java.util.concurrent.Future<com.alipay.mobile.common.transport.h5.H5HttpUrlResponse> enqueue(com.alipay.mobile.common.transport.h5.H5HttpUrlRequest p0) {
        return null;
    }
    public H5NetworkManager(Object p0) {
    }
    public H5NetworkManager() {
    }
}
