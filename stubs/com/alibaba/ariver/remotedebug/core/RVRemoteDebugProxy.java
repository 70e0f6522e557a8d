// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.remotedebug.core, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.remotedebug.core;

public interface RVRemoteDebugProxy {
    boolean enableTyroBlock(String p0);
    String getRemoteDebugWebSocketUrl(String p0, String p1);
    String getRemoteDebugWebSocketUrlForDebug(String p0, String p1);
    boolean supportRemoteDebug(String p0);
    boolean tyroRequestHasPermission(String p0, String p1);
}
