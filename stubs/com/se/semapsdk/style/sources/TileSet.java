// Stand-in for the SE map SDK's TileSet (not served here): a tilejson version and tile URL templates.
package com.se.semapsdk.style.sources;

public class TileSet {
    private final String tilejson;
    private final String[] tiles;

    public TileSet(String tilejson, String... tiles) {
        this.tilejson = tilejson;
        this.tiles = tiles;
    }

    public String getTilejson() { return tilejson; }
    public String[] getTiles() { return tiles; }
}
