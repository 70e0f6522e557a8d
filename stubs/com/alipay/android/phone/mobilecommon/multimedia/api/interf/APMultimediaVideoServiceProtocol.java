// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api.interf, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api.interf;

public class APMultimediaVideoServiceProtocol {
    public boolean isVideoAvailable(String p0) {
        return false;
    }
    public Object loadVideoThumb(Object p0, android.view.View p1, Object p2, com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback p3, int p4) {
        return null;
    }
}
