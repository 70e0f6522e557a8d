// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.core, host runtime, not rebuilt): the map element's last rendered attributes.
package com.alibaba.ariver.commonability.map.app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class RenderOptimizer {
    private final Map<String, Object> data = new LinkedHashMap<>();

    /** Merges the attributes of one render call into what the map shows. */
    public void render(Map<String, Object> attributes) {
        data.putAll(attributes);
    }

    public Map<String, Object> getData() {
        return data;
    }
}
