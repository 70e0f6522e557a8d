// Stand-in for vendor mini-program container SDK (com.alipay.k.tracer, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.k.tracer;

public class KTracer {
    public void stub(String p0, boolean p1) {
        
    }
    public void stub(String p0) {
        
    }
}
