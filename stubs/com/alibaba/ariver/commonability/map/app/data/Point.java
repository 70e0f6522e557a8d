// Stand-in for Ariver map Point (vendor SDK, not served here): a longitude/latitude pair.
package com.alibaba.ariver.commonability.map.app.data;

import com.alibaba.ariver.commonability.map.app.utils.WKT;

public class Point implements WKT.WKTPoint {
    public double longitude;
    public double latitude;

    public Point() {
    }

    public Point(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
