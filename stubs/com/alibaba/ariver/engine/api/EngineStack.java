// Stand-in for the Ariver engine (host runtime, not rebuilt): the running engines, found by type and instance id.
package com.alibaba.ariver.engine.api;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EngineStack {
    private static final EngineStack sInstance = new EngineStack();
    private final List<RVEngine> engines = new CopyOnWriteArrayList<>();

    public static EngineStack getInstance() {
        return sInstance;
    }

    public void push(RVEngine engine) {
        if (engine != null && !engines.contains(engine)) {
            engines.add(engine);
        }
    }

    public void remove(RVEngine engine) {
        engines.remove(engine);
    }

    /** The most recently pushed engine of the type whose instance id (or app id) matches, or null. */
    public RVEngine getByInstanceId(String engineType, String instanceId) {
        for (int i = engines.size() - 1; i >= 0; i--) {
            RVEngine e = engines.get(i);
            if (TextUtils.equals(engineType, e.getEngineType())
                    && (TextUtils.equals(instanceId, e.getInstanceId()) || TextUtils.equals(instanceId, e.getAppId()))) {
                return e;
            }
        }
        return null;
    }
}
