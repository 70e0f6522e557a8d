// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimediabiz.biz.service, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.service;

public class NoAlipayFrameworkUtils {
    private static android.content.Context sContext;

    /** Creates the (engine-less) service of the given class, or null if it cannot be made. */
    public static <T> T getMediaService(Class<T> p0) {
        try {
            return p0.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
    public static void initEnv(android.content.Context p0) {
        sContext = p0 == null ? null : p0.getApplicationContext();
    }
}
