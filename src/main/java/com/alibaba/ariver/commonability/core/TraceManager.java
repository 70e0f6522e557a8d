package com.alibaba.ariver.commonability.core;

import androidx.collection.ArrayMap;

import com.alibaba.ariver.commonability.core.util.Monitor;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Map;

public class TraceManager {
    public static class SingletonHandler {
        public static final TraceManager INSTANCE = new TraceManager();
    }

    public static TraceManager get() {
        return SingletonHandler.INSTANCE;
    }

    private TraceManager() {
    }

    public Map<String, Long> mTraceInfo = new ArrayMap<>();

    /**
     * begin trace, records the start time unless the key is already traced
     *
     * @param traceKey trace key.
     */
    public void beginSection(String traceKey) {
        // Nested begins on the same key keep the first start time, so the reported cost spans from
        // the earliest begin.
        if (mTraceInfo.containsKey(traceKey)) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        mTraceInfo.put(traceKey, currentTimeMillis);
    }

    /**
     * end trace, logs and reports the cost time; does nothing if no trace key found
     *
     * @param traceKey trace key.
     * @param level monitor level.
     */
    public void endSection(String traceKey, int level) {
        if (!mTraceInfo.containsKey(traceKey)) {
            return;
        }
        // Removing the key makes a second endSection for it a no-op until beginSection runs again.
        Long startTime = mTraceInfo.remove(traceKey);
        if (startTime == null) {
            return;
        }
        // Wall-clock milliseconds, e.g. begin at 1000 and end at 1250 reports cost_time 250.
        long costTime = System.currentTimeMillis() - startTime;
        RVLogger.d(traceKey, "cost time:" + costTime);
        Monitor.event("1010466")
                .level(level)
                .append("scene", traceKey)
                .append("cost_time", costTime)
                .send();
    }
}
