/*
 * Receives "common-ability" IPC messages on the server side once init has registered the shared
 * INSTANCE, and passes each message to a new instance of the RemoteHandler class named in its
 * bundle.
 */
package com.alibaba.ariver.commonability.core.ipc;

import android.os.Bundle;

import com.alibaba.ariver.app.ipc.ServerMsgReceiver;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;

/**
 * server handler
 *
 */
public class RVServerMsgHandler implements IpcMessageHandler {

    public static final RVServerMsgHandler INSTANCE = new RVServerMsgHandler();

    public boolean mInitialized;

    @Override
    public void handleMessage(IpcMessage msg) {
        RVLogger.d("RVRemoteUtils", "RVServerMsgHandler handleMessage");
        try {
            Bundle bundle = msg.bizMsg.getData();

            String handlerClass = bundle.getString("remote_handler");
            // The "remote_handler" string must name a loadable class with an accessible no-arg
            // constructor. A failure to load or build it, or a class that is not a RemoteHandler,
            // drops the message; only thrown errors get logged.
            Class<?> remoteHandler = Class.forName(handlerClass);
            Object o = remoteHandler.newInstance();
            if (o instanceof RemoteHandler) {
                ((RemoteHandler) o).handleMessage(msg);
            }
        } catch (Throwable t) {
            RVLogger.e("RVRemoteUtils", t);
        }
    }

    public void init() {
        // The flag keeps repeated init calls from registering the handler with ServerMsgReceiver
        // more than once.
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        ServerMsgReceiver.getInstance().registerBizHandler("common-ability", INSTANCE);
    }
}
