// Stand-in for the Tencent raster Map SDK (not served here): a line on the map; holds its options.
package com.tencent.mapsdk.raster.model;

public class Polyline {
    private final PolylineOptions options;
    private final Runnable onRemove;

    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        if (onRemove != null) onRemove.run();
    }
}
