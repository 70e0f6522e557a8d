// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api, host runtime, not rebuilt): a channel that carries IPC messages to an app's client.
package com.alibaba.ariver.kernel.api;

import com.alibaba.ariver.kernel.ipc.IpcMessage;

public interface IIpcChannel {
    boolean isFinishing();

    void sendMessage(IpcMessage message);

    /** Base of a channel implementation. */
    abstract class Stub implements IIpcChannel {
    }
}
