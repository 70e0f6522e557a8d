// Stand-in for vendor mini-program container SDK (com.alipay.mobile.framework.handler, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.framework.handler;

public class PausableHandler {
    public PausableHandler(Object p0, Object p1) {
    }
    public PausableHandler() {
    }
}
