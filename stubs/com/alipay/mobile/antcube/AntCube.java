// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antcube, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antcube;

public class AntCube {
    public static com.antfin.cube.cubecore.api.CKView createSinglePage(android.content.Context p0, Object p1, int p2, int p3, android.os.Bundle p4) {
        return null;
    }
    public static String getVersion() {
        return null;
    }
    public static String wrapAppId(String p0) {
        return p0;
    }
    public static void preinit(String p0, com.mpaas.mriver.engine.cube.adaptor.LogHandlerAdapter p1, com.mpaas.mriver.engine.cube.adaptor.PerformanceHandlerAdapter p2, Object p3) {
        
    }
}
