// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api.interf, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api.interf;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;

/** No image engine here: loads and uploads start no task. */
public class APMultimediaImageServiceProtocol {
    public int deleteCache(String p0) {
        return 0;
    }
    public void loadImage(com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest p0, String p1) {
        
    }
    public APMultimediaTaskModel loadImage(String p0, android.widget.ImageView p1, com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions p2, com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback p3, Object p4) {
        return null;
    }
    public APMultimediaTaskModel loadImage(byte[] p0, android.widget.ImageView p1, android.graphics.drawable.Drawable p2, int p3, int p4, Object p5, Object p6, Object p7) {
        return null;
    }
    public APMultimediaTaskModel uploadImage(com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUpRequest p0, Object p1) {
        return null;
    }
}
