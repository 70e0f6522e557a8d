// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class APCacheBitmapReq {
    private String key;

    public APCacheBitmapReq(String p0) {
        key = p0;
    }

    /** The cache key the image was saved under. */
    public String getKey() {
        return key;
    }
    public APCacheBitmapReq() {
    }
    public Object businessId;
    public Object cutScaleType;
    public Object height;
    public Object loadFromDiskCache;
    public Object width;
}
