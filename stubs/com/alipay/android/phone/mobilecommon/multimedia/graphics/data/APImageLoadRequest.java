// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class APImageLoadRequest {
    public Object businessId;
    public Object callback;
    public Object cutScaleType;
    public Object defaultDrawable;
    public Object displayer;
    public Object height;
    public Object imageView;
    public Object path;
    public Object width;
    public void setBizType(String p0) {
        
    }
}
