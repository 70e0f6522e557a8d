// Stand-in for the Alipay multimedia SDK (com.alipay.android.phone.mobilecommon.multimedia.api, host runtime, not rebuilt): image loading; its cache holds saved images in memory.
package com.alipay.android.phone.mobilecommon.multimedia.api;

public class MultimediaImageService extends com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMultimediaImageServiceProtocol {
    public void cancelLoad(String p0) {
        
    }
    /** Images saved with saveImageCache, by key (kept in memory). */
    private final java.util.Map<String, android.graphics.Bitmap> cache = new java.util.concurrent.ConcurrentHashMap<>();

    public android.graphics.Bitmap loadCacheBitmap(com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APCacheBitmapReq p0) {
        return p0 == null || p0.getKey() == null ? null : cache.get(p0.getKey());
    }
    public Object loadCustomImage(String p0, Object p1, com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions p2, com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback p3, String p4) {
        return null;
    }
    public void saveImageCache(android.graphics.Bitmap p0, String p1, com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CacheImageOptions p2, String p3) {
        if (p0 != null && p1 != null) {
            cache.put(p1, p0);
        }
    }
}
