// Stand-in for the SE map SDK (not served here): a data holder with the fields this app reads and writes.
package com.se.semapsdk.model;

import java.util.List;

public class RedPacket {
    private String mid;
    private double lat;
    private double lng;
    private String redpacket_icon;
    private String user_is_show;
    private RedUserinfoBean red_userinfo;

    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public String getRedpacket_icon() { return redpacket_icon; }
    public void setRedpacket_icon(String redpacket_icon) { this.redpacket_icon = redpacket_icon; }
    public String getUser_is_show() { return user_is_show; }
    public void setUser_is_show(String user_is_show) { this.user_is_show = user_is_show; }
    public RedUserinfoBean getRed_userinfo() { return red_userinfo; }
    public void setRed_userinfo(RedUserinfoBean red_userinfo) { this.red_userinfo = red_userinfo; }
    public static class RedUserinfoBean {
        private String user_name;
        private String user_icon;
        private String message;
        public String getUser_name() { return user_name; }
        public void setUser_name(String user_name) { this.user_name = user_name; }
        public String getUser_icon() { return user_icon; }
        public void setUser_icon(String user_icon) { this.user_icon = user_icon; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
    }

}
