/*
 * Completes a pending remote call by reading "remote_token" from the incoming bundle, taking the
 * matching RemoteCallback from RVRemoteContext's map and handing it the whole bundle.
 */
package com.alibaba.ariver.commonability.core.ipc;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;

public class RVClientMsgHandler implements IpcMessageHandler {

    public static final RVClientMsgHandler INSTANCE = new RVClientMsgHandler();

    @Override
    public void handleMessage(IpcMessage msg) {
        RVLogger.d("RVRemoteUtils", "RVClientMsgHandler handleMessage");
        try {
            Bundle bundle = msg.bizMsg.getData();
            long token = bundle.getLong("remote_token");
            // Uses remove rather than get, so the callback leaves the map when it fires, and a
            // token no longer in the map is ignored.
            RemoteCallback callback = RVRemoteContext.INSTANCE.remoteCallbackMap.remove(token);
            if (callback != null) {
                callback.callback(bundle);
            }
        } catch (Throwable t) {
            RVLogger.e("RVRemoteUtils", t);
        }
    }

}
