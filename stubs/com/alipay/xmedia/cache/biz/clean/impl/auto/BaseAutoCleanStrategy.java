// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.cache.biz.clean.impl.auto, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.cache.biz.clean.impl.auto;

public class BaseAutoCleanStrategy {
    public long doClean(com.alipay.xmedia.cache.api.clean.bean.APMAutoCleanParam p0) {
        return 0;
    }
    public int priority() {
        return 0;
    }
}
