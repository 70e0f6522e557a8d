// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.bytebuffer, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.bytebuffer;

public class RVByteBufferHelper {
    /** The first p1 bytes as a buffer; null for null. */
    public static Object wrap(byte[] p0, int p1) {
        return p0 == null ? null : java.nio.ByteBuffer.wrap(p0, 0, p1);
    }
}
