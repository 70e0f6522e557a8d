// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.core.controller, host runtime, not rebuilt): the map's debug log and the debug panel it feeds.
package com.alibaba.ariver.commonability.map.app.core.controller;

import android.os.Bundle;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.app.ui.debug.H5MapDebugPanel;

import java.util.ArrayList;
import java.util.List;

public class H5MapDebugToolsController extends H5MapController {
    private final List<Bundle> logs = new ArrayList<>();
    private H5MapDebugPanel panel;

    public H5MapDebugToolsController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    public H5MapContainer getMapContainer() {
        return mMapContainer;
    }

    /** One log line of the map: kept, and shown at once on an open panel. */
    public void log(int level, Bundle entry) {
        logs.add(entry);
        if (panel != null) {
            panel.onReceiveDebugLoggerMessage(level, entry);
        }
    }

    public void clearLogs() {
        logs.clear();
    }

    public List<Bundle> dumpLogs() {
        return new ArrayList<>(logs);
    }

    public void onDebugPanelShow(H5MapDebugPanel panel) {
        this.panel = panel;
    }

    public void onDebugPanelClose(H5MapDebugPanel panel) {
        if (this.panel == panel) {
            this.panel = null;
        }
    }
}
