// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.h5, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.h5;

public class NetworkInputStreamWrapper extends java.io.InputStream {
    @Override
    public int read() throws java.io.IOException {
        return -1;
    }

    public com.alipay.mobile.common.transport.context.TransportContext getTransportContext() {
        return null;
    }
}
