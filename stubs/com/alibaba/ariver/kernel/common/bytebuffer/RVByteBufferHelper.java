// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.bytebuffer, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.bytebuffer;

public class RVByteBufferHelper {
    public static Object wrap(byte[] p0, int p1) {
        return null;
    }
}
