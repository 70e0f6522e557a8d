// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class Size {
    public Size(int p0, int p1) {
    }
    public Size() {
    }
}
