// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics;

public class APImageDownLoadCallback {
    public void onError(com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp p0, Exception p1) {
        
    }
    public void onProcess(String p0, int p1) {
        
    }
    public void onSucc(com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp p0) {
        
    }
}
