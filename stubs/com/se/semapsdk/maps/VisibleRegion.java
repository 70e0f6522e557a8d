// Stand-in for the SE map SDK's VisibleRegion (not served here): the four corners and the box on screen.
package com.se.semapsdk.maps;

import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;

public class VisibleRegion {
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }
}
