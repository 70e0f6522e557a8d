// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file, host runtime, not rebuilt): the virtual URL a mini program uses for a local file id.
package com.alibaba.ariver.commonability.file;

public class H5ResourceHandlerUtil {
    /** "https://resource/<localId>.<type>", or null without an id. */
    public static String localIdToUrl(String localId, String type) {
        if (localId == null || localId.length() == 0) {
            return null;
        }
        return "https://resource/" + localId + (type == null || type.length() == 0 ? "" : "." + type);
    }
}
