// Stand-in for the Tencent Map SDK (not served here): a line on the map; holds its options.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline implements IOverlay {
    private static int sNextId;

    private final String id = "polyline" + (sNextId++);
    private final PolylineOptions options;
    private final Marker.RemoveListener removeListener;
    private boolean removed;

    public Polyline(PolylineOptions options, Marker.RemoveListener removeListener) {
        this.options = options != null ? options : new PolylineOptions();
        this.removeListener = removeListener;
    }

    @Override
    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.getPoints());
    }

    public void setPoints(List<LatLng> points) {
        options.getPoints().clear();
        options.addAll(points);
    }

    public int getColor() {
        return options.getColor();
    }

    public void setColor(int color) {
        options.color(color);
    }

    public float getWidth() {
        return options.getWidth();
    }

    public void setWidth(float width) {
        options.width(width);
    }

    public PolylineOptions getPolylineOptions() {
        return options;
    }

    @Override
    public void remove() {
        if (!removed) {
            removed = true;
            if (removeListener != null) {
                removeListener.onRemoved(this);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    @Override
    public boolean isVisible() {
        return options.isVisible();
    }

    @Override
    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    @Override
    public float getZIndex() {
        return options.getZIndex();
    }
}
