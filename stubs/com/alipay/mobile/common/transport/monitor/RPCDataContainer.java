// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.monitor, host runtime, not rebuilt): timing items of one network call.
package com.alipay.mobile.common.transport.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RPCDataContainer extends DataContainer {
    private final Map<String, String> items = new ConcurrentHashMap<>();

    public void putDataItem(String key, String value) {
        if (key != null && value != null) {
            items.put(key, value);
        }
    }

    public String getDataItem(String key) {
        return key == null ? null : items.get(key);
    }
}
