// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.core.controller, host runtime, not rebuilt): base of the map's helpers, bound to their container.
package com.alibaba.ariver.commonability.map.app.core.controller;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;

public class H5MapController {
    protected final H5MapContainer mMapContainer;

    public H5MapController(H5MapContainer mapContainer) {
        mMapContainer = mapContainer;
    }
}
