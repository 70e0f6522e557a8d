// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.api.monitor, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.logging.api.monitor;

public class PerformanceID {
    public static final String MONITORPOINT_H5EXCEPTION = "MONITORPOINT_H5EXCEPTION";
}
