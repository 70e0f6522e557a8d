// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.h5, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.h5;

public class H5HttpUrlResponse {
    public int getCode() {
        return 0;
    }
    public com.alipay.mobile.common.transport.http.HttpUrlHeader getHeader() {
        return null;
    }
    public com.alipay.mobile.common.transport.h5.NetworkInputStreamWrapper getInputStream() {
        return null;
    }
    public Object getStatusLine() {
        return null;
    }
}
