// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.file;

public class H5ResourceHandlerUtil {
    public static String localIdToUrl(String p0, String p1) {
        return null;
    }
}
