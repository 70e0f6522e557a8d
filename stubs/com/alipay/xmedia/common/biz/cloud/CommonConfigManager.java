// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.common.biz.cloud, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.common.biz.cloud;

public class CommonConfigManager {
    public static Object getLogConf() {
        return null;
    }
}
