// Stand-in for the Baidu Map SDK (not served here): tile layer
package com.baidu.mapapi.map;

public class TileOverlay {
    private final BaiduMap map;
    final TileOverlayOptions options;

    TileOverlay(BaiduMap map, TileOverlayOptions options) { this.map = map; this.options = options; }

    public void clearTileCache() { }
    public void removeTileOverlay() { map.tileOverlays.remove(this); }
}
