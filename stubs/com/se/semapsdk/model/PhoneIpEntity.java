// Stand-in for the SE map SDK (not served here): a data holder with the fields this app reads and writes.
package com.se.semapsdk.model;

import java.util.List;

public class PhoneIpEntity {
    private double center_lat;
    private double center_lon;
    private int area_code;
    private String area_name;
    private String gov_name;

    public double getCenter_lat() { return center_lat; }
    public void setCenter_lat(double center_lat) { this.center_lat = center_lat; }
    public double getCenter_lon() { return center_lon; }
    public void setCenter_lon(double center_lon) { this.center_lon = center_lon; }
    public int getArea_code() { return area_code; }
    public void setArea_code(int area_code) { this.area_code = area_code; }
    public String getArea_name() { return area_name; }
    public void setArea_name(String area_name) { this.area_name = area_name; }
    public String getGov_name() { return gov_name; }
    public void setGov_name(String gov_name) { this.gov_name = gov_name; }
}
