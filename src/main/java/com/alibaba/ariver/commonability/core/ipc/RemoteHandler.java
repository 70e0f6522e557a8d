package com.alibaba.ariver.commonability.core.ipc;

import com.alibaba.ariver.kernel.ipc.IpcMessage;

/**
 * Runs in the main process for a message sent from a mini-program process. RVServerMsgHandler
 * creates it by the class name in the message's "remote_handler" extra, so it needs a public
 * no-argument constructor.
 */
public interface RemoteHandler {
    void handleMessage(IpcMessage msg);
}
