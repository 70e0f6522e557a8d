// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulaucsdk, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulaucsdk;

public class UcSdkConstants {
    public static final String PURE_SO_NAME = "PURE_SO_NAME";
    public static final String SO_NAME = "SO_NAME";
    public static final String UC_VERSION = "UC_VERSION";
}
