// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics;

public class ImageWorkerPlugin {
    public String getPluginKey() {
        return null;
    }
    public android.graphics.Bitmap process(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0, android.graphics.Bitmap p1) {
        return null;
    }
}
