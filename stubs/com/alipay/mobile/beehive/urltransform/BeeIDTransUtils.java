// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.urltransform, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.urltransform;

public class BeeIDTransUtils {
    public static com.alipay.mobile.beehive.urltransform.BeeIDTransUtils.PlayerCoreInfo a(String p0, int p1) {
        return null;
    }
    public static class PlayerCoreInfo {
    }
}
