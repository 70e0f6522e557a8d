// Stand-in for the Tencent raster Map SDK (not served here): a marker; holds its position, anchor and view.
package com.tencent.mapsdk.raster.model;

import android.view.View;

public class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;
    private View markerView;
    private boolean infoWindowShown;
    private boolean visible = true;

    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options != null ? options : new MarkerOptions();
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public void setMarkerView(View view) {
        markerView = view;
    }

    public View getMarkerView() {
        return markerView;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        if (onRemove != null) onRemove.run();
    }
}
