// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.utils;

public class MicroServiceUtil {
    public static com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService a(Class<com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService> p0) {
        return null;
    }
}
