// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api;

public class MultimediaVideoService {
    public String buildUrl(String p0, Object p1) {
        return null;
    }
    public static boolean isVideoAvailable(String p0) {
        return false;
    }
    public static Object loadVideoThumb(String p0, android.view.View p1, Object p2, com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback p3, String p4) {
        return null;
    }
}
