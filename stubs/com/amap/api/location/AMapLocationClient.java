// Stand-in for the AMap location SDK (not served here): keeps its listeners and options; never gets a fix by itself.
package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastKnownLocation;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) { listeners.remove(listener); }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void startLocation() { started = true; }

    public void stopLocation() { started = false; }

    public boolean isStarted() { return started; }

    public AMapLocation getLastKnownLocation() { return lastKnownLocation; }

    /** Hands a fix to the listeners (the fix comes from outside; this client finds none itself). */
    public void dispatchLocation(AMapLocation location) {
        lastKnownLocation = location;
        for (AMapLocationListener l : new ArrayList<>(listeners)) l.onLocationChanged(location);
        if (option.isOnceLocation()) started = false;
    }

    public void onDestroy() {
        started = false;
        listeners.clear();
    }
}
