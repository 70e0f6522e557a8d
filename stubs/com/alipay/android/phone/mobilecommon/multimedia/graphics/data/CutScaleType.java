// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class CutScaleType {
    public static final String CENTER_CROP = "CENTER_CROP";
    public static final String EXACTLY_STRETCHED = "EXACTLY_STRETCHED";
    public static final String KEEP_RATIO = "KEEP_RATIO";
    public static final String NONE_SAFE = "NONE_SAFE";
    public static final String SCALE_AUTO_LIMIT = "SCALE_AUTO_LIMIT";
}
