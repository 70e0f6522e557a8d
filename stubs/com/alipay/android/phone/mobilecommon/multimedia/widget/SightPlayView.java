// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.widget, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.widget;

public class SightPlayView {
    public Object getBitmap() {
        return null;
    }
}
