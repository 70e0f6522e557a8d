// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.monitor, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.monitor;

public class RVPerformanceTracker {
    public static void init(String p0, String p1, long p2, Object p3) {
        
    }
}
