// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class APCacheBitmapReq {
    public APCacheBitmapReq(String p0) {
    }
    public APCacheBitmapReq() {
    }
    public Object businessId;
    public Object cutScaleType;
    public Object height;
    public Object loadFromDiskCache;
    public Object width;
}
