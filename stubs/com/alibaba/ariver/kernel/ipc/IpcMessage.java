// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.ipc, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.ipc;

public class IpcMessage {
    public android.os.Message bizMsg;
}
