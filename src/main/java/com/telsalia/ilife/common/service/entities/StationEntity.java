/*
 * Carries one station's name, area fields, city fields and coordinates, and flattens them into an
 * Android Parcel so they can be passed between components. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.telsalia.ilife.common.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车站模型类
 */
public class StationEntity implements Parcelable {

    public String stationName = "";
    public String areaCode = "";
    public String areaName = "";
    public String areaPinyin = "";
    public String city;
    public String cityCode;
    public float longitude = 0f;
    public float latitude = 0f;

    public StationEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with the two floats between
     * areaPinyin and city; reordering either side without the other shifts every later value.
     */
    protected StationEntity(Parcel in) {
        stationName = in.readString();
        areaCode = in.readString();
        areaName = in.readString();
        areaPinyin = in.readString();
        longitude = in.readFloat();
        latitude = in.readFloat();
        city = in.readString();
        cityCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stationName);
        dest.writeString(areaCode);
        dest.writeString(areaName);
        dest.writeString(areaPinyin);
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        dest.writeString(city);
        dest.writeString(cityCode);
    }

    /**
     * Lets the platform rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<StationEntity> CREATOR = new Creator<StationEntity>() {
        @Override
        public StationEntity createFromParcel(Parcel in) {
            return new StationEntity(in);
        }

        @Override
        public StationEntity[] newArray(int size) {
            return new StationEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
