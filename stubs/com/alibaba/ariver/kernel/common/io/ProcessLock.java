// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.io, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.io;

public class ProcessLock {
    public ProcessLock(String p0) {
    }
    public ProcessLock() {
    }
    public ProcessLock(java.io.File p0) {
    }
    public void lock() {
        
    }
    public void unlock() {
        
    }
}
