// Stand-in for the SE map SDK's MarkerViewManager (not served here): keeps the marker view adapters it is given.
package com.se.semapsdk.annotations;

import com.se.semapsdk.maps.LKMapController;

import java.util.ArrayList;
import java.util.List;

public class MarkerViewManager {
    private final List<LKMapController.MarkerViewAdapter<?>> adapters = new ArrayList<>();

    public void addMarkerViewAdapter(LKMapController.MarkerViewAdapter<?> adapter) {
        if (!adapters.contains(adapter)) adapters.add(adapter);
    }

    public List<LKMapController.MarkerViewAdapter<?>> getMarkerViewAdapters() { return adapters; }
}
