// Stand-in for the AMap location SDK (not served here): keeps its listeners and options; its only fix is the phone's cached one.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.location.LocationManager;
import android.os.Looper;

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

    /**
     * With the location cache enabled (the default), hands the listeners the phone's freshest cached
     * fix (the last one its enabled providers found), on the main thread; it finds no new fix itself.
     */
    public void startLocation() {
        started = true;
        if (!option.isLocationCacheEnable() || context == null) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return; // no location permission: no fix
        }
        if (best == null) return;
        // the phone reports WGS-84; AMap hands out GCJ-02 (China's map datum) inside China
        final AMapLocation fix = new AMapLocation(best);
        double[] gcj = toGcj02(best.getLatitude(), best.getLongitude());
        fix.setLatitude(gcj[0]);
        fix.setLongitude(gcj[1]);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) dispatchLocation(fix);
        });
    }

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

    /** WGS-84 to GCJ-02 with the published offset formula; points outside China are kept. */
    static double[] toGcj02(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) return new double[]{lat, lng};
        double a = 6378245.0, ee = 0.00669342162296594323;
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }
}
