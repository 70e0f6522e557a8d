// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.impl.setup, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.impl.setup;

public class UcSetupExceptionHelper {
    public static final Object isRetryInitUc = null;
    public static void logUcInitException(Throwable p0, int p1) {
        
    }
    public static void uploadUcRetryResult(boolean p0) {
        
    }
}
