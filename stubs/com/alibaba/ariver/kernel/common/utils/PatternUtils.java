// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class PatternUtils {
    public static Object compile(String p0) {
        return null;
    }
    public static boolean matchRegex(String p0, String p1) {
        return false;
    }
}
