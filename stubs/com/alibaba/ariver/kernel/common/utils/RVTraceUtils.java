// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class RVTraceUtils {
    public static void asyncTraceBegin(String p0, int p1) {
        
    }
    public static void asyncTraceEnd(String p0, int p1) {
        
    }
    public static void traceBeginSection(String p0) {
        
    }
    public static void traceEndSection(String p0) {
        
    }
}
