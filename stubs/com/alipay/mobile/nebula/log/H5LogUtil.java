// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.log, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.log;

public class H5LogUtil {
    public static void logNebulaTech(com.alipay.mobile.nebula.log.H5LogData p0) {
        
    }
}
