// Stand-in for the AMap (Gaode) search SDK (not served here): DriveRouteResult
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/** A route answer: start and end point. */
public class DriveRouteResult {
    private LatLonPoint startPos;
    private LatLonPoint targetPos;

    public LatLonPoint getStartPos() { return startPos; }
    public void setStartPos(LatLonPoint p) { startPos = p; }
    public LatLonPoint getTargetPos() { return targetPos; }
    public void setTargetPos(LatLonPoint p) { targetPos = p; }
}
