/*
 * Describes a station by name, coordinates, city and code. It passes between Android components as
 * a Parcelable and turns into an AddrEntity for code that works with addresses.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.common.service.entities.AddrEntity;

public class StationInfoEntity implements Parcelable, DontObfuscateInterface {
    public String name;
    public double lat;
    public double lng;
    public String city;
    public String code;

    /**
     * Copies all five fields from another station. The strings are shared references, not
     * duplicated.
     */
    public StationInfoEntity(StationInfoEntity entity) {
        name = entity.name;
        lat = entity.lat;
        lng = entity.lng;
        city = entity.city;
        code = entity.code;
    }

    /**
     * Maps code to citycode and name to title. The address is set to an empty string, since a
     * station has no field to fill it from.
     */
    public AddrEntity toAddress() {
        AddrEntity address = new AddrEntity();
        address.city = city;
        address.citycode = code;
        address.title = name;
        address.address = "";
        address.latitude = lat;
        address.longitude = lng;

        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is string, double, double, string, string, and the Parcel constructor must read in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(city);
        dest.writeString(code);
    }

    public StationInfoEntity(Parcel in) {
        name = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        city = in.readString();
        code = in.readString();
    }

    public static final Parcelable.Creator<StationInfoEntity> CREATOR = new Parcelable.Creator<StationInfoEntity>() {

        @Override
        public StationInfoEntity createFromParcel(Parcel source) {
            return new StationInfoEntity(source);
        }

        @Override
        public StationInfoEntity[] newArray(int size) {
            return new StationInfoEntity[size];
        }
    };
}
