// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class StringUtils {
    public static boolean isEmpty(String p0) {
        return p0 == null || p0.length() == 0;
    }
    public static String map2String(java.util.Map<String,String> p0) {
        return p0 == null ? null : p0.toString();
    }
}
