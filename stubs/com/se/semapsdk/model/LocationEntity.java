// Stand-in for the SE map SDK (not served here): a data holder with the fields this app reads and writes.
package com.se.semapsdk.model;

import java.util.List;

public class LocationEntity {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }
    public static class ListBean {
        private String id;
        private String name;
        private String distance;
        private String category_code;
        private String area_code;
        private String area_name;
        private String address;
        private String lat;
        private String lon;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDistance() { return distance; }
        public void setDistance(String distance) { this.distance = distance; }
        public String getCategory_code() { return category_code; }
        public void setCategory_code(String category_code) { this.category_code = category_code; }
        public String getArea_code() { return area_code; }
        public void setArea_code(String area_code) { this.area_code = area_code; }
        public String getArea_name() { return area_name; }
        public void setArea_name(String area_name) { this.area_name = area_name; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getLat() { return lat; }
        public void setLat(String lat) { this.lat = lat; }
        public String getLon() { return lon; }
        public void setLon(String lon) { this.lon = lon; }
    }

}
