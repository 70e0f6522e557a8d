// Stand-in for vendor mini-program container SDK (com.alipay.mobile.framework.app, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.framework.app;

public class AppLoadException {
    public Object getMessage() {
        return null;
    }
}
