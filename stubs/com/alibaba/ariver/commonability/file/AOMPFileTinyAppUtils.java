// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.file;

public class AOMPFileTinyAppUtils {
    public static String encodeToLocalId(String p0) {
        return null;
    }
    public static String getLocalPathFromId(String p0) {
        return null;
    }
    public static String getTypeFromMimeType(String p0) {
        return null;
    }
    public static String transferApPathToLocalPath(String p0) {
        return null;
    }
}
