// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.io, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.io;

public class ZipUtils {
    public static boolean unZip(String p0, String p1) {
        return false;
    }
    public static Object unZip(java.io.InputStream p0, String p1) {
        return null;
    }
}
