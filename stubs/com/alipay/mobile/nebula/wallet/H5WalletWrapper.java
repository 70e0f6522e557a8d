// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.wallet, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.wallet;

public class H5WalletWrapper {
    public static String getConfig(String p0) {
        return null;
    }
}
