// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.proxy;

public interface AppUpdaterProxy {
    public static com.alibaba.ariver.resource.api.appinfo.IAppUpdater getAppUpdater(Object p0, Object p1) {
        return null;
    }
    com.alibaba.ariver.resource.api.appinfo.IAppUpdater getAppUpdater(String p0, android.os.Bundle p1);
}
