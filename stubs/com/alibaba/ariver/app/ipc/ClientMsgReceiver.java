// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.ipc, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.ipc;

import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Client side of the container IPC: message handlers per app start token. */
public class ClientMsgReceiver {
    private static final ClientMsgReceiver INSTANCE = new ClientMsgReceiver();
    private final Map<Long, IpcMessageHandler> appHandlers = new ConcurrentHashMap<>();

    public static ClientMsgReceiver getInstance() {
        return INSTANCE;
    }

    public void registerAppHandler(long startToken, IpcMessageHandler handler) {
        if (handler != null) {
            appHandlers.put(startToken, handler);
        }
    }

    public void unRegisterAppHandler(long startToken) {
        appHandlers.remove(startToken);
    }

    /** Messages are delivered to every registered app handler; a handler ignores what is not its own. */
    public void handleMessage(IpcMessage message) {
        for (IpcMessageHandler handler : appHandlers.values()) {
            handler.handleMessage(message);
        }
    }
}
