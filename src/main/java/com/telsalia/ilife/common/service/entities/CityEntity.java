/*
 * City value (name, code, image, quanpin, jianpin, short name and coordinates) passed between
 * Android components as a Parcelable. Every String field starts as "" and both coordinates start
 * at 0, so a default-constructed instance has no null fields. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.telsalia.ilife.common.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.service.DontObfuscateInterface;

public class CityEntity implements Parcelable, DontObfuscateInterface {

    public String name = "";

    public String code = "";

    public String img = "";

    public String quanpin = "";

    public String jianpin = "";

    public String shortName = "";

    public double latitude = 0;

    public double longitude = 0;

    /**
     * The values read here replace the "" defaults. A field written as null comes back null.
     */
    public CityEntity(Parcel in) {
        name = in.readString();
        code = in.readString();
        img = in.readString();
        quanpin = in.readString();
        jianpin = in.readString();
        shortName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public CityEntity() {
    }

    public static final Creator<CityEntity> CREATOR = new Creator<CityEntity>() {
        @Override
        public CityEntity createFromParcel(Parcel in) {
            return new CityEntity(in);
        }

        @Override
        public CityEntity[] newArray(int size) {
            return new CityEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings, then two doubles. Reordering here without reordering the constructor
        // corrupts every field after the change.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(img);
        dest.writeString(quanpin);
        dest.writeString(jianpin);
        dest.writeString(shortName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
