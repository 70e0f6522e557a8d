// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.file;

public class TinyAppFileUtils {
    /** Whether the path has a ".." segment. */
    public static boolean containsRelativeParentPath(String p0) {
        return p0 != null && java.util.Arrays.asList(p0.split("[/\\\\]")).contains("..");
    }
}
