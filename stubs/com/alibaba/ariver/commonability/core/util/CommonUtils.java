// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.core.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.core.util;

public class CommonUtils {
    public static Object dip2px(android.app.Activity p0, int p1) {
        return null;
    }
}
