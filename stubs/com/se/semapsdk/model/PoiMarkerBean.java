// Stand-in for the SE map SDK's POI marker data (not served here): the image list and position the app reads.
package com.se.semapsdk.model;

import java.util.ArrayList;
import java.util.List;

public class PoiMarkerBean {
    public List<String> imgs = new ArrayList<>();
    public double lat;
    public double lng;
}
