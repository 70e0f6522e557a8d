// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class CacheImageOptions {
    public Object cutScaleType;
    public Object height;
    public Object width;
    public void setCacheInDisk(boolean p0) {
        
    }
    public void setCacheInMem(boolean p0) {
        
    }
}
