/*
 * Adds this module's entries to the shared map, each pairing a protocol key with the fully
 * qualified name of its processor class.
 */
package com.telsalia.protocol;

import com.telsalia.protocol.model.ProtocolMap;

final public class ProtocolCollectorImpl$$MeriSdk implements ProtocolCollector{
    @Override
    public void collectProtocol(ProtocolMap mProtocolMap) {
        mProtocolMap.put("action://ccrgt.com/shareTo", "com.telsalia.ilife.framework.protocol.AdShareProcessor");
        // The bare schemes "http" and "https" are keys here alongside full action URIs. Both map
        // to the same processor class.
        mProtocolMap.put("http", "com.telsalia.ilife.framework.protocol.HttpProtocolProcessor");
        mProtocolMap.put("https", "com.telsalia.ilife.framework.protocol.HttpProtocolProcessor");
        mProtocolMap.put("action://ccrgt.com/openTab", "com.telsalia.ilife.framework.protocol.OpenTabProcessor");
        mProtocolMap.put("action://ccrgt.com/westStation", "com.telsalia.ilife.framework.protocol.OpenWestStationProcessor");
    }
}
