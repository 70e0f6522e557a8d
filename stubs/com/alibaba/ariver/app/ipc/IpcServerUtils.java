// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.ipc, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.ipc;

public class IpcServerUtils {
    public static void sendMsgToClient(String p0, long p1, int p2, android.os.Bundle p3) {
        
    }
}
