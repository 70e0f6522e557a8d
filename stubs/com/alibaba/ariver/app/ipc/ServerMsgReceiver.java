// Stand-in for Ariver ServerMsgReceiver (container runtime, not served here): keeps the IPC handlers registered per business name.
package com.alibaba.ariver.app.ipc;

import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerMsgReceiver {
    private static final ServerMsgReceiver INSTANCE = new ServerMsgReceiver();
    private final Map<String, IpcMessageHandler> handlers = new ConcurrentHashMap<>();

    public static ServerMsgReceiver getInstance() {
        return INSTANCE;
    }

    public void registerBizHandler(String biz, IpcMessageHandler handler) {
        if (biz != null && handler != null) {
            handlers.put(biz, handler);
        }
    }

    public void unregisterBizHandler(String biz) {
        handlers.remove(biz);
    }

    /** Hands a message to the handler of its business; false when none is registered. */
    public boolean dispatch(String biz, IpcMessage msg) {
        IpcMessageHandler handler = biz == null ? null : handlers.get(biz);
        if (handler == null) {
            return false;
        }
        handler.handleMessage(msg);
        return true;
    }
}
