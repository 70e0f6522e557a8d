// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.util;

public class H5DeviceHelper {
    public static Object getCpuHardware() {
        return null;
    }
}
