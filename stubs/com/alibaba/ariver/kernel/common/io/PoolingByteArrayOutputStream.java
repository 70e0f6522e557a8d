// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.io, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.io;

public class PoolingByteArrayOutputStream {
    public Object toByteArray() {
        return null;
    }
    public void write(byte[] p0, int p1, int p2) {
        
    }
}
