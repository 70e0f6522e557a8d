// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class FileUtils {
    public static String combinePath(String p0, String p1) {
        return null;
    }
    public static boolean create(String p0, boolean p1) {
        return false;
    }
    public static boolean create(String p0) {
        return false;
    }
    public static void delete(String p0) {
        
    }
    public static void delete(java.io.File p0) {
        
    }
    public static boolean exists(java.io.File p0) {
        return false;
    }
    public static boolean exists(String p0) {
        return false;
    }
    public static Object fileToByte(java.io.File p0) {
        return null;
    }
    public static Object getExtension(String p0) {
        return null;
    }
    public static String getFileExtensionFromUrl(String p0) {
        return null;
    }
    public static Object getMD5(String p0) {
        return null;
    }
    public static String getMimeType(String p0) {
        return null;
    }
    public static String getTypeFromMimeType(String p0) {
        return null;
    }
}
