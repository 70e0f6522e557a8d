// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.remotedebug.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.remotedebug.utils;

public class RemoteDebugUtils {
    public static void exitRemoteDebug(com.alibaba.ariver.app.api.Page p0) {
        
    }
    public static boolean isDebugPanelExists(com.alibaba.ariver.app.api.Page p0) {
        return false;
    }
    public static boolean isDebugVersion(com.alibaba.ariver.app.api.Page p0) {
        return false;
    }
    public static boolean isInspectVersion(com.alibaba.ariver.app.api.Page p0) {
        return false;
    }
    public static boolean isRemoteDebugConnected(com.alibaba.ariver.app.api.Page p0) {
        return false;
    }
    public static void sendMessageToRemoteDebugOrVConsole(com.alibaba.ariver.app.api.Page p0, String p1, String p2) {
        
    }
}
