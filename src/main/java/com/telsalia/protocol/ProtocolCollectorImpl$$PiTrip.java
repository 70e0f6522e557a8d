/*
 * Adds a single action URI and the name of its processor class to the shared map.
 */
package com.telsalia.protocol;

import com.telsalia.protocol.model.ProtocolMap;

final public class ProtocolCollectorImpl$$PiTrip implements ProtocolCollector{
    @Override
    public void collectProtocol(ProtocolMap mProtocolMap) {
        mProtocolMap.put("action://ccrgt.com/utils/showToolList", "com.telsalia.ilife.plugin.trip.protocol.AddTripProcessor");
    }
}
