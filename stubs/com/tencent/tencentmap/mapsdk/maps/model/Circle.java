// Stand-in for the Tencent Map SDK (not served here): a circle on the map; holds its options.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Circle implements IOverlay {
    private static int sNextId;

    private final String id = "circle" + (sNextId++);
    private final CircleOptions options;
    private final Marker.RemoveListener removeListener;
    private boolean removed;

    public Circle(CircleOptions options, Marker.RemoveListener removeListener) {
        this.options = options != null ? options : new CircleOptions();
        this.removeListener = removeListener;
    }

    @Override
    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public void setCenter(LatLng center) {
        options.center(center);
    }

    public double getRadius() {
        return options.getRadius();
    }

    public void setRadius(double radius) {
        options.radius(radius);
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public void setFillColor(int color) {
        options.fillColor(color);
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public void setStrokeColor(int color) {
        options.strokeColor(color);
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }

    public void setStrokeWidth(float width) {
        options.strokeWidth(width);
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
