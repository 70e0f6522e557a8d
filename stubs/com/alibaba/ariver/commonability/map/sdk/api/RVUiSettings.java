// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

public class RVUiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
