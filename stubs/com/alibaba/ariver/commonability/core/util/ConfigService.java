// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.core.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.core.util;

public class ConfigService {
    /** No config service here: the caller's default. */
    public static boolean getBoolean(String p0, boolean p1) {
        return p1;
    }
}
