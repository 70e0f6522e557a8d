// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api;

public class MultimediaImageService extends com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMultimediaImageServiceProtocol {
    public void cancelLoad(String p0) {
        
    }
    public android.graphics.Bitmap loadCacheBitmap(com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APCacheBitmapReq p0) {
        return null;
    }
    public Object loadCustomImage(String p0, Object p1, com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions p2, com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback p3, String p4) {
        return null;
    }
    public void saveImageCache(android.graphics.Bitmap p0, String p1, com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CacheImageOptions p2, String p3) {
        
    }
}
