// Stand-in for Ariver map marker data (vendor SDK, not served here): the marker fields the map layer reads.
package com.alibaba.ariver.commonability.map.app.data;

public class Marker {
    public String id;
    public double latitude;
    public double longitude;
    public String iconPath;
    /** Rotation in degrees set by the page; null when the page leaves it to the map. */
    public Double rotate;
}
