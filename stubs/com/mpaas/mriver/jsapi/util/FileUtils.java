// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.jsapi.util;

public class FileUtils {
    public static boolean checkFile(String p0) {
        return false;
    }
    public static Object fileToByte(java.io.File p0) {
        return null;
    }
    public static boolean isLocalPath(String p0) {
        return false;
    }
}
