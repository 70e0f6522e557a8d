// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.file;

public class H5FileUtil {
    /** Creates the file and its folders; true when it exists afterwards. */
    public static boolean create(String p0) {
        if (p0 == null) {
            return false;
        }
        java.io.File f = new java.io.File(p0);
        try {
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            return f.exists() || f.createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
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
