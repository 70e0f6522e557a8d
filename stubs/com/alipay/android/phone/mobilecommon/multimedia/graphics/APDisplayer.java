// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics;

public class APDisplayer {
    public void display(android.view.View p0, android.graphics.drawable.Drawable p1, String p2) {
        
    }
}
