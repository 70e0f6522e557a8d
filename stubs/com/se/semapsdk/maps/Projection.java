// Stand-in for the SE map SDK's Projection (not served here): a flat lat/lon <-> screen mapping over a view size.
package com.se.semapsdk.maps;

import android.graphics.PointF;

import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;

public class Projection {
    private final LKMapController controller;

    Projection(LKMapController controller) {
        this.controller = controller;
    }

    /** Degrees of longitude per pixel at the controller's zoom (Web Mercator, 256-px tiles). */
    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, controller.getZoom()));
    }

    public PointF toScreenLocation(LatLng latLng) {
        LatLng center = controller.getCenter();
        double d = degreesPerPixel();
        float x = (float) (controller.getWidth() / 2.0 + (latLng.getLongitude() - center.getLongitude()) / d);
        float y = (float) (controller.getHeight() / 2.0 - (latLng.getLatitude() - center.getLatitude()) / d);
        return new PointF(x, y);
    }

    public LatLng fromScreenLocation(PointF point) {
        LatLng center = controller.getCenter();
        double d = degreesPerPixel();
        double lon = center.getLongitude() + (point.x - controller.getWidth() / 2.0) * d;
        double lat = center.getLatitude() - (point.y - controller.getHeight() / 2.0) * d;
        return new LatLng(lat, lon);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nw = fromScreenLocation(new PointF(0, 0));
        LatLng se = fromScreenLocation(new PointF(controller.getWidth(), controller.getHeight()));
        LatLngBounds bounds = new LatLngBounds.Builder().include(nw).include(se).build();
        return new VisibleRegion(bounds.getSouthWest(), bounds.getSouthEast(), bounds.getNorthWest(), bounds.getNorthEast(), bounds);
    }
}
