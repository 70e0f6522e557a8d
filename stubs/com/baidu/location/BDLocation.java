// Stand-in for the Baidu Map SDK (not served here): location fix
package com.baidu.location;

/** A location fix as the Baidu location service reports it; holds what it is given. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private String locTypeDescription = "no location service";
    private double latitude;
    private double longitude;
    private double altitude;
    private float speed;
    private float radius;
    private String adCode, district, city, cityCode, country, countryCode, province, street, streetNumber;

    public int getLocType() { return locType; }
    public void setLocType(int t) { locType = t; }
    public String getLocTypeDescription() { return locTypeDescription; }
    public void setLocTypeDescription(String d) { locTypeDescription = d; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double v) { altitude = v; }
    public float getSpeed() { return speed; }
    public void setSpeed(float v) { speed = v; }
    public float getRadius() { return radius; }
    public void setRadius(float v) { radius = v; }
    public String getAdCode() { return adCode; }
    public String getDistrict() { return district; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getCountry() { return country; }
    public String getCountryCode() { return countryCode; }
    public String getProvince() { return province; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
}
