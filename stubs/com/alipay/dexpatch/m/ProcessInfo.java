// Stand-in for vendor mini-program container SDK (com.alipay.dexpatch.m, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.dexpatch.m;

public class ProcessInfo {
    public ProcessInfo(android.app.Application p0) {
    }
    public ProcessInfo() {
    }
    public boolean isMainProcess() {
        return false;
    }
}
