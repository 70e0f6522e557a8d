// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.core.controller, host runtime, not rebuilt): the map element's location source; a subclass drives one location SDK and hands its fixes here.
package com.alibaba.ariver.commonability.map.app.core.controller;

import com.alibaba.ariver.commonability.map.app.core.H5MapLocation;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;

public abstract class LocationController extends H5MapController {
    private H5MapLocation mLocation;

    public LocationController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    /** Starts the location client (made on first use). */
    public void activate() {
        doActive();
    }

    public void deactivate() {
        doDeactivate();
    }

    /** The last fix, or null before the first. */
    public H5MapLocation getLocation() {
        return mLocation;
    }

    /** A fix from the location SDK (null when it gave none). */
    public void onLocationChange(H5MapLocation location) {
        if (location != null) {
            mLocation = location;
        }
    }

    public abstract boolean doActive();

    public abstract boolean doDeactivate();

    public abstract boolean doStartLocation();

    public abstract boolean doStopLocation();

    public abstract boolean hasLocationClient();
}
