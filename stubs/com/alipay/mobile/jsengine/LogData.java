// Stand-in for vendor mini-program container SDK (com.alipay.mobile.jsengine, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.jsengine;

public class LogData {
    public java.util.Map<String, String> getParam1Map() {
        return null;
    }
    public java.util.Map<String, String> getParam2Map() {
        return null;
    }
    public java.util.Map<String, String> getParam3Map() {
        return null;
    }
    public java.util.Map<String, String> getParam4Map() {
        return null;
    }
    public String getSeedId() {
        return null;
    }
}
