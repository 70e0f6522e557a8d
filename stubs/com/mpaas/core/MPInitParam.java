// Stand-in for mPaaS core init parameters (not in the tree): per-component parameters by name.
package com.mpaas.core;

import java.util.HashMap;
import java.util.Map;

public class MPInitParam {
    private final Map<String, ComponentInitParam> componentParams = new HashMap<>();

    public static MPInitParam obtain() {
        return new MPInitParam();
    }

    public MPInitParam addComponentInitParam(ComponentInitParam param) {
        if (param != null && param.getName() != null) {
            componentParams.put(param.getName(), param);
        }
        return this;
    }

    public ComponentInitParam getComponentInitParam(String name) {
        return name == null ? null : componentParams.get(name);
    }
}
