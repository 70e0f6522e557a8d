// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.core.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.core.util;

public class AOMPDeviceUtils {
    public static String formatFileSize(long p0) {
        return null;
    }
}
