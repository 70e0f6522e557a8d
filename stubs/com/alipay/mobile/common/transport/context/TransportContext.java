// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.context, host runtime, not rebuilt): the monitoring data of one transport call, by kind.
package com.alipay.mobile.common.transport.context;

import com.alipay.mobile.common.transport.monitor.DataContainer;

import java.util.Map;

public class TransportContext {
    public Map<String, DataContainer> dcList;
}
