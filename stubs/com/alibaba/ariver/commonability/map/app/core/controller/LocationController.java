// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.core.controller, host runtime, not rebuilt): the map element's location source; a subclass drives one location SDK and hands its fixes here.
package com.alibaba.ariver.commonability.map.app.core.controller;

import com.alibaba.ariver.commonability.map.app.core.H5MapLocation;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.sdk.api.RVLocationSource;

public abstract class LocationController extends H5MapController {
    private H5MapLocation mLocation;
    private boolean showLocation;
    private final java.util.List<RVLocationSource.OnLocationChangedListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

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

    /** Starts the location client and passes its fixes to the given listener too. */
    public void activate(RVLocationSource.OnLocationChangedListener listener) {
        addLocationChangeLister(listener);
        doActive();
    }

    /** Whether the map shows the user's location. */
    public boolean isShowLocation() {
        return showLocation;
    }

    public void setShowLocation(boolean show) {
        showLocation = show;
    }

    public void addLocationChangeLister(RVLocationSource.OnLocationChangedListener listener) {
        listeners.add(listener);
    }

    public void removeLocationChangeLister(RVLocationSource.OnLocationChangedListener listener) {
        listeners.remove(listener);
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
        for (RVLocationSource.OnLocationChangedListener l : new java.util.ArrayList<>(listeners)) {
            l.onLocationChanged(location);
        }
    }

    public abstract boolean doActive();

    public abstract boolean doDeactivate();

    public abstract boolean doStartLocation();

    public abstract boolean doStopLocation();

    public abstract boolean hasLocationClient();
}
