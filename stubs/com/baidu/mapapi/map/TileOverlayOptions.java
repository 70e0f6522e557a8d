// Stand-in for the Baidu Map SDK (not served here): tile layer options
package com.baidu.mapapi.map;

public class TileOverlayOptions {
    String urlTemplate;
    int maxLevel = 21;
    int minLevel = 3;

    public TileOverlayOptions tileProvider(String urlTemplate) { this.urlTemplate = urlTemplate; return this; }
    public TileOverlayOptions setMaxTileTmp(int max) { return this; }
    public TileOverlayOptions setPositionFromBounds(com.baidu.mapapi.model.LatLngBounds b) { return this; }
}
