// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.util;

public class H5ServiceUtils {
    public static com.alipay.mobile.h5container.service.H5Service getH5Service() {
        return null;
    }
    public static com.alipay.mobile.h5container.service.UcService getUcService() {
        return null;
    }
}
