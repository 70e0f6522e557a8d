// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api.interf, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api.interf;

public class APMMultimediaImageProcessorProtocol {
    public com.alipay.android.phone.mobilecommon.multimedia.api.data.image.processor.decode.APDecodeResult cropBitmap(java.io.InputStream p0, com.alipay.android.phone.mobilecommon.multimedia.api.data.image.processor.decode.APCropOptions p1) {
        return null;
    }
}
