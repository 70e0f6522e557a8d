// Stand-in for HMS Awareness Kit (not served here): the members this app calls.
package com.huawei.hms.kit.awareness.barrier;

/** Result of a barrier query; it never reports a barrier. */
public class BarrierQueryResponse {
    private final BarrierStatusMap barrierStatusMap = new BarrierStatusMap();

    public BarrierStatusMap getBarrierStatusMap() {
        return barrierStatusMap;
    }
}
