/*
 * Base for provider-specific location clients. Callers set requestType, high-accuracy mode and the
 * change listener, then call startLocation. Subclasses read these fields when starting, and report
 * each fix, or a failure as a nonzero error code, through the listener.
 */
package com.mpaas.mriver.jsapi.location;

import androidx.annotation.Keep;

@Keep
public abstract class LocationClient {
    public interface OnLocationChangeListener {
        void onLocationChange(MapLocation location);
    }

    public boolean isHighAccuracy;
    public int requestType;
    public OnLocationChangeListener locationChangeListener;

    public abstract void startLocation();

    public abstract void stopLocation();

    public void setHighAccuracy(boolean isHighAccuracy) {
        this.isHighAccuracy = isHighAccuracy;
    }

    public void setLocationChangeListener(OnLocationChangeListener locationChangeListener) {
        this.locationChangeListener = locationChangeListener;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
