// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.network.http, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.network.http;

public class RVHttpResponse {
    public void setHeaders(java.util.Map<String,java.util.List<String>> p0) {
        
    }
    public void setResStream(java.io.InputStream p0) {
        
    }
    public void setStatusCode(int p0) {
        
    }
}
