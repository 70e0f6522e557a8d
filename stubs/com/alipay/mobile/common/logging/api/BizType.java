// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.logging.api;

public class BizType {
    public static final String MPAAS_PERFORMANCE = "MPAAS_PERFORMANCE";
    public static final String NEBULA = "NEBULA";
    public static final String TINY_APP = "TINY_APP";
}
