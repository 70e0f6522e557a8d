// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api.mapcore, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api.mapcore;

/** A point with double coordinates (for locations: x longitude, y latitude). */
public class RVDPoint {
    public double x;
    public double y;

    public RVDPoint() {
    }

    public RVDPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
