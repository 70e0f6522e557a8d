// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.appxng, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.appxng;

public class AppxNgRuntimeChecker {
    public static boolean requireAppxNgSoloPackage(com.alibaba.ariver.resource.api.models.AppModel p0) {
        return false;
    }
}
