// Stand-in for the SE map SDK's RasterSource (not served here): a tile set and a tile size.
package com.se.semapsdk.style.sources;

public class RasterSource extends Source {
    private final TileSet tileSet;
    private final int tileSize;

    public RasterSource(String id, TileSet tileSet, int tileSize) {
        super(id);
        this.tileSet = tileSet;
        this.tileSize = tileSize;
    }

    public TileSet getTileSet() { return tileSet; }
    public int getTileSize() { return tileSize; }
}
