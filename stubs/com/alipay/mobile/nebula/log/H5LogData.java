// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.log, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.log;

public class H5LogData {
    public Object param1() {
        return null;
    }
    public Object param2() {
        return null;
    }
    public Object param3() {
        return null;
    }
    public Object param4() {
        return null;
    }
    public static com.alipay.mobile.nebula.log.H5LogData seedId(String p0) {
        return null;
    }
}
