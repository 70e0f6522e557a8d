// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.io, host runtime, not rebuilt): a growing in-memory output stream (no buffer pool here).
package com.alibaba.ariver.kernel.common.io;

import java.io.ByteArrayOutputStream;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    public PoolingByteArrayOutputStream() {
        super();
    }
}
