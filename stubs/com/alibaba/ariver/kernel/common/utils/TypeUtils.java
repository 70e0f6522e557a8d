// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class TypeUtils {
    public static int parseInt(String p0) {
        return 0;
    }
    public static Object parseLong(String p0) {
        return null;
    }
}
