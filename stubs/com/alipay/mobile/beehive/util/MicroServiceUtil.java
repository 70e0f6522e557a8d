// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.util;

public class MicroServiceUtil {
    public static Object getMicroService(Class<com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService> p0) {
        return null;
    }
}
