// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.util;

public class MRResourceUtil {
    public static String getConfig(String p0, com.alibaba.ariver.kernel.common.service.RVConfigService.OnConfigChangeListener p1) {
        return null;
    }
    public static String getConfigWithProcessCache(String p0) {
        return null;
    }
    public static boolean isCommonResource(String p0) {
        return false;
    }
}
