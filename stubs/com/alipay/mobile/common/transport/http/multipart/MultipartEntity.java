// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.http.multipart, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.http.multipart;

public class MultipartEntity {
    public MultipartEntity(java.util.List<com.alipay.mobile.common.transport.http.multipart.Part> p0) {
    }
    public MultipartEntity() {
    }
    public void writeTo(java.io.OutputStream p0) {
        
    }
}
