// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api.data.image.processor.decode, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api.data.image.processor.decode;

public class APDecodeResult {
    public android.graphics.Bitmap bitmap;
    public boolean isSuccess() {
        return false;
    }
}
