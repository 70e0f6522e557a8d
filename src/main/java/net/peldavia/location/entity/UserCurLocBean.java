package net.peldavia.location.entity;

/**
 * The user's position as sent to the indoor map page: longitude and latitude in degrees.
 */
public class UserCurLocBean {
    private double lon;
    private double lat;

    public UserCurLocBean(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
