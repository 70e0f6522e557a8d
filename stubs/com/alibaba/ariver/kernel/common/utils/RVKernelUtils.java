// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class RVKernelUtils {
    public static Object getClientVersion() {
        return null;
    }
    public static boolean isDebug() {
        return false;
    }
}
