// Stand-in for vendor mini-program container SDK (com.alipay.mobile.base.config, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.base.config;

public class ConfigService {
    public String getConfig(String p0) {
        return null;
    }
}
