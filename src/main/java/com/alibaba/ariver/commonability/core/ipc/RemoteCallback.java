package com.alibaba.ariver.commonability.core.ipc;

import android.os.Bundle;

/**
 * Receives the reply to a remote call; RVClientMsgHandler finds it by the "remote_token" extra.
 */
public interface RemoteCallback {
    void callback(Bundle result);
}
