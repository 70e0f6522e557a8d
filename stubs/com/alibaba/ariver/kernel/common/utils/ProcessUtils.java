// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class ProcessUtils {
    public static android.content.Context getContext() {
        return null;
    }
    public static boolean isMainProcess() {
        return false;
    }
    public static boolean isTinyProcess() {
        return false;
    }
    public static void setAppContext(android.app.Application p0) {
        
    }
}
