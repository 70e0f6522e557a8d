package com.telsalia.protocol.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a protocol (a full "scheme://host/path" link without query, or a bare scheme) to the class
 * name of its processor. A later put for the same protocol replaces the earlier one.
 */
public class ProtocolMap {

    private final Map<String, String> map = new HashMap<>();

    public synchronized void put(String protocol, String processorClassName) {
        map.put(protocol, processorClassName);
    }

    public synchronized String get(String protocol) {
        return protocol == null ? null : map.get(protocol);
    }

    public synchronized boolean isEmpty() {
        return map.isEmpty();
    }
}
