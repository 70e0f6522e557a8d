// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api;

public class IIpcChannel {
    public static class Stub {
    public boolean isFinishing() {
        return false;
    }
    public void sendMessage(com.alibaba.ariver.kernel.ipc.IpcMessage p0) {
        
    }
    }
}
