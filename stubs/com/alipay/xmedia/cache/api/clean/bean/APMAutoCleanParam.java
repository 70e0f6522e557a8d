// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.cache.api.clean.bean, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.cache.api.clean.bean;

public class APMAutoCleanParam {
}
