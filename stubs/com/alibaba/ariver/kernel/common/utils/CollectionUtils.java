// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class CollectionUtils {
    public static boolean isEmpty(com.alibaba.fastjson.JSONArray p0) {
        return p0 == null || p0.isEmpty();
    }
    public static boolean isEmpty(java.util.List<String> p0) {
        return p0 == null || p0.isEmpty();
    }
}
