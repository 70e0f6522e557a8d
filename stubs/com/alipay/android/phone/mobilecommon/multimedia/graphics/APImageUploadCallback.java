// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics;

public class APImageUploadCallback {
    public void onCompressSucc(android.graphics.drawable.Drawable p0) {
        
    }
    public void onError(com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUploadRsp p0, Exception p1) {
        
    }
    public void onProcess(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0, int p1) {
        
    }
    public void onStartUpload(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0) {
        
    }
    public void onSuccess(com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUploadRsp p0) {
        
    }
}
