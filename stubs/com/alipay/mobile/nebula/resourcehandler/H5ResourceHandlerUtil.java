// Stand-in for the Nebula H5 container (com.alipay.mobile.nebula.resourcehandler, host runtime, not rebuilt): the virtual URL under which a page reads a local id.
package com.alipay.mobile.nebula.resourcehandler;

public class H5ResourceHandlerUtil {
    /** https://resource/<localId>.<type>; null without an id. */
    public static String localIdToUrl(String localId, String type) {
        if (localId == null || localId.isEmpty()) {
            return null;
        }
        return "https://resource/" + localId + "." + type;
    }
}
