package com.telsalia.android.location.internal.geocoder;

/**
 * Result of a reverse geocode. error is non-null when the lookup failed; then the address fields
 * are all null. Any field may be null when the geocoder did not know it.
 */
public class TiandituAddress {
    public String error;
    public String nation;
    public String province;
    public String city;
    public String cityCode;
    public String district;
    public String town;
    public String street;
    public String address;
    public String name;

    public static TiandituAddress error(String message) {
        TiandituAddress a = new TiandituAddress();
        a.error = message != null ? message : "unknown error";
        return a;
    }

    public String getError() {
        return error;
    }

    public String getNation() {
        return nation;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "TiandituAddress{error=" + error + ", province=" + province + ", city=" + city
                + ", district=" + district + ", address=" + address + '}';
    }
}
