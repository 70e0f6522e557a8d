// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.service.performancepanel, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.service.performancepanel;

public class PerformanceLogger {
    public static final Object TrackType = null;
    public static void setOpenAppTime(long p0, android.os.Bundle p1) {
        
    }
    public static void init(String p0) {
        
    }
}
