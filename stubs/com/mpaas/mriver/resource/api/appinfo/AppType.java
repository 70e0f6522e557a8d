// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.appinfo;

public class AppType {
    public static final String WEB_H5 = "WEB_H5";
    public static final String WEB_TINY = "WEB_TINY";
    public Object getType() {
        return null;
    }
}
