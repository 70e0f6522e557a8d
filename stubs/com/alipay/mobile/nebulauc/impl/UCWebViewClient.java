// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.impl, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.impl;

public class UCWebViewClient {
    public UCWebViewClient(Object p0, Object p1) {
    }
    public UCWebViewClient() {
    }
}
