/*
 * Adds two action URIs to the shared map, each paired with the name of its session-manager
 * processor class.
 */
package com.telsalia.protocol;

import com.telsalia.protocol.model.ProtocolMap;

final public class ProtocolCollectorImpl$$PiSessionManager implements ProtocolCollector{
    @Override
    public void collectProtocol(ProtocolMap mProtocolMap) {
        mProtocolMap.put("action://ccrgt.com/duocai", "com.telsalia.ilife.plugin.sessionmanager.home.duocai.DuoCaiProcessor");
        mProtocolMap.put("action://ccrgt.com/showRiskDialog", "com.telsalia.ilife.plugin.sessionmanager.tasks.RiskDialogProcessor");
    }
}
