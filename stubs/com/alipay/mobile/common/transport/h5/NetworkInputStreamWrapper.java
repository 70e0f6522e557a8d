// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.h5, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.h5;

public class NetworkInputStreamWrapper {
    public com.alipay.mobile.common.transport.context.TransportContext getTransportContext() {
        return null;
    }
}
