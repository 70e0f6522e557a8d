// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.file, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.file;

public class APFileUploadCallback {
    public void onUploadError(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0, com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp p1) {
        
    }
    public void onUploadFinished(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0, com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp p1) {
        
    }
    public void onUploadProgress(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0, int p1, long p2, long p3) {
        
    }
    public void onUploadStart(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0) {
        
    }
}
