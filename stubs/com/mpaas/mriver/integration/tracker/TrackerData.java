// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.tracker, host runtime, not rebuilt): one tracking record (type, seed id, extra params).
package com.mpaas.mriver.integration.tracker;

import java.util.Map;

public class TrackerData {
    private String type;
    private String seedId;
    private Map<String, String> param4;

    public void setType(String type) {
        this.type = type;
    }

    public void setSeedId(String seedId) {
        this.seedId = seedId;
    }

    public void setParam4(Map<String, String> param4) {
        this.param4 = param4;
    }

    @Override
    public String toString() {
        return type + "/" + seedId + " " + param4;
    }
}
