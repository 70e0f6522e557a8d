// Stand-in for the Alipay Nebula H5 container (host runtime, not rebuilt): the main-process service that maps file paths to local ids.
package com.alipay.mobile.nebula.process;

public interface H5IpcServer {
    String decodeToPath(String localId);

    String encodeToLocalId(String path);
}
