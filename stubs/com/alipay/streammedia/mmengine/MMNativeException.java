// Stand-in for vendor mini-program container SDK (com.alipay.streammedia.mmengine, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.streammedia.mmengine;

public class MMNativeException {
    public MMNativeException(int p0) {
    }
    public MMNativeException() {
    }
    public static final Object NativeExceptionCode = null;
}
