// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.utils;

public class Utils {
    public static Object getContext() {
        return null;
    }
    public static com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMMultimediaImageProcessorProtocol getService(Class<com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageProcessor> p0) {
        return null;
    }
}
