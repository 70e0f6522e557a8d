// Stand-in for the Baidu Map SDK (not served here): camera change
package com.baidu.mapapi.map;

/** A change of the map camera; applied to a status by the map. */
public final class MapStatusUpdate {
    interface Change { MapStatus apply(MapStatus current); }

    final Change change;

    MapStatusUpdate(Change change) { this.change = change; }

    MapStatus applyTo(MapStatus current) { return change.apply(current); }
}
