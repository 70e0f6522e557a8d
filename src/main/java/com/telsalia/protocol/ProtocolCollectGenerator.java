/*
 * Fills a ProtocolMap with the URI-to-class-name entries from the three module collectors, and
 * does it only once for each generator instance. It has no locking, so calls from more than one
 * thread can race.
 */
package com.telsalia.protocol;

import com.telsalia.protocol.model.ProtocolMap;

import java.util.ArrayList;
import java.util.List;

// 未考虑多线程
public class ProtocolCollectGenerator {
    //定义collect集合
    public List<ProtocolCollector> mCollector = new ArrayList<>();
    //是否已经插入注册的协议
    public boolean isAdded = false;

    private void registerCollect() {
        mCollector.add(new ProtocolCollectorImpl$$PiTrip());
        mCollector.add(new ProtocolCollectorImpl$$PiSessionManager());
        mCollector.add(new ProtocolCollectorImpl$$MeriSdk());
    }

    /**
     * 调用每个module的接口，进行ProtocolMap插入协议数据
     */
    public void collect(ProtocolMap mProtocolMap) {
        // Without this guard, each call would append the three collectors to mCollector again and
        // put their entries again.
        if (isAdded) {//是否已经插入注册的协议
            return;
        }
        registerCollect();
        for (ProtocolCollector collector : mCollector) {
            collector.collectProtocol(mProtocolMap);
        }
        // This is set only after every collector has run. If one throws, the next call registers
        // the collectors a second time.
        isAdded = true;
    }
}
