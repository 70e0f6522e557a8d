// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

/** How a loaded image is fitted to the requested size. */
public enum CutScaleType {
    CENTER_CROP,
    EXACTLY_STRETCHED,
    KEEP_RATIO,
    NONE_SAFE,
    SCALE_AUTO_LIMIT
}
