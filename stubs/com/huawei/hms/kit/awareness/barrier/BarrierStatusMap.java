// Stand-in for HMS Awareness Kit (not served here): the members this app calls.
package com.huawei.hms.kit.awareness.barrier;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Barrier statuses by label. Without the awareness service no barrier is ever registered, so it is empty. */
public class BarrierStatusMap {
    private final Map<String, BarrierStatus> statuses = new LinkedHashMap<>();

    public Set<String> getBarrierLabels() {
        return Collections.unmodifiableSet(statuses.keySet());
    }

    public BarrierStatus getBarrierStatus(String label) {
        return statuses.get(label);
    }
}
