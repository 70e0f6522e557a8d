// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.context, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.context;

public class TransportContext {
    public int dcList;
}
