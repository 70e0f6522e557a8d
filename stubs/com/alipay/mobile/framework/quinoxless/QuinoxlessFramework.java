// Stand-in for vendor mini-program container SDK (com.alipay.mobile.framework.quinoxless, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.framework.quinoxless;

public class QuinoxlessFramework {
    public static Object isQuinoxlessMode() {
        return null;
    }
}
