// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class RVTraceUtils {
    public static void asyncTraceBegin(String key, int cookie) {
        android.os.Trace.beginAsyncSection(key, cookie);
    }
    public static void asyncTraceEnd(String key, int cookie) {
        android.os.Trace.endAsyncSection(key, cookie);
    }
    public static void asyncTraceBegin(String key) {
        asyncTraceBegin(key, 0);
    }
    public static void asyncTraceEnd(String key) {
        asyncTraceEnd(key, 0);
    }
    public static void traceBeginSection(String p0) {
        
    }
    public static void traceEndSection(String p0) {
        
    }
}
