// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.file;

public class FileCache {
    public FileCache(android.content.Context p0, String p1, String p2) {
    }
    public FileCache() {
    }
    public String getTempPath(android.content.Context p0, String p1, String p2) {
        return null;
    }
    public String getTempPath(android.content.Context p0, String p1, Object p2) {
        return null;
    }
}
