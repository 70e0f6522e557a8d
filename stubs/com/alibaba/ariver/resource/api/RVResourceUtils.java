// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api;

public class RVResourceUtils {
    public static int compareVersion(String p0, String p1) {
        return 0;
    }
}
