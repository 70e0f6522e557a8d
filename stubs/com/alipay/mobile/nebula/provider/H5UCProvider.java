// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.provider, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.provider;

public class H5UCProvider {
    public boolean cannotInitUC() {
        return false;
    }
    public String getWebViewCoreSoPath() {
        return null;
    }
}
