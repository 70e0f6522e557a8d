// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.file, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.file;

public class APFileDownCallback {
    public void onDownloadBatchProgress(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0, int p1, int p2, long p3, long p4) {
        
    }
    public void onDownloadError(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0, com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp p1) {
        
    }
    public void onDownloadFinished(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0, com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp p1) {
        
    }
    public void onDownloadProgress(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0, int p1, long p2, long p3) {
        
    }
    public void onDownloadStart(com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel p0) {
        
    }
}
