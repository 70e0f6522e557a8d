// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses; versions order as dotted numbers.
package com.mpaas.mriver.resource.api.appinfo;

public class AppInfoUtil {
    public static final java.util.Comparator<String> VERSION_COMPARATOR = com.alibaba.ariver.resource.api.RVResourceUtils::compareVersion;
    public static int getAppChannel(com.alibaba.ariver.resource.api.models.AppModel p0) {
        return 0;
    }
    public static com.mpaas.mriver.resource.api.appinfo.AppType getAppType(com.alibaba.ariver.resource.api.models.AppModel p0) {
        return null;
    }
}
