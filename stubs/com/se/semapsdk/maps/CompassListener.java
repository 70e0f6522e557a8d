// Stand-in for the SE map SDK's compass listener (not served here): keeps its listeners; no sensor is read.
package com.se.semapsdk.maps;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CompassListener {
    private final Context context;
    private final List<OnCompassListener> listeners = new ArrayList<>();
    private boolean resumed;

    public CompassListener(Context context) {
        this.context = context;
    }

    public void addOnCompassListener(OnCompassListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnCompassListener(OnCompassListener listener) { listeners.remove(listener); }

    public void onResume() { resumed = true; }

    public void onPause() { resumed = false; }

    /** Hands a bearing to the listeners while resumed. */
    public void dispatchBearing(float bearing) {
        if (!resumed) return;
        for (OnCompassListener l : new ArrayList<>(listeners)) l.onBearing(bearing);
    }

    public interface OnCompassListener {
        void onBearing(float bearing);
    }
}
