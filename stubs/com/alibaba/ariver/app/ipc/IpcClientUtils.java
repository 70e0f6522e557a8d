// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.ipc, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.ipc;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;

/**
 * Client-to-server messages of the container IPC. This app runs mini programs in its main process
 * only, so there is no separate server process to notify and a message ends here.
 */
public class IpcClientUtils {
    public static void sendMsgToServerByApp(App app, int what, Bundle data) {
    }
}
