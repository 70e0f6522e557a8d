package com.telsalia.protocol;

import com.telsalia.protocol.model.ProtocolMap;

/**
 * 协议收集接口
 */
public interface ProtocolCollector {
    /**
     * 每个module实现，目的是把自己的协议和实现类名插入ProtocolMap
     * @param mProtocolMap
     */
    void collectProtocol(ProtocolMap mProtocolMap);
}
