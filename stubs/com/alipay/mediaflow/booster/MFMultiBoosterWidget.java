// Stand-in for vendor mini-program container SDK (com.alipay.mediaflow.booster, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mediaflow.booster;

public class MFMultiBoosterWidget {
    public MFMultiBoosterWidget(android.content.Context p0, android.view.View p1, String p2) {
    }
    public MFMultiBoosterWidget() {
    }
}
