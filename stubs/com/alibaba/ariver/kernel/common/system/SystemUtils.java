// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.system, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.system;

public class SystemUtils {
    public static final Object ContextCompat = null;
    public static boolean isGenie() {
        return false;
    }
    public static boolean isXiaoPeng() {
        return false;
    }
}
