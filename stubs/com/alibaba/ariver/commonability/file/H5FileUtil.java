// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.file;

public class H5FileUtil {
    public static boolean create(String p0) {
        return false;
    }
    public static void getFileExtensionFromUrl(String p0) {
        
    }
    /** The last path segment. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }
}
