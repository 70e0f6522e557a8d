// Stand-in for vendor mini-program container SDK (com.alipay.k.controller, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.k.controller;

public class KTracerContainer {
    public static Object getNonNull(Object p0) {
        return null;
    }
    public static Object getNonNull(long p0) {
        return null;
    }
}
