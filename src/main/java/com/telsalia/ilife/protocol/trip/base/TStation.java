/*
 * Holds one searchable station record: display name, alternate name forms, weight, coordinates and
 * city. It can be passed as Serializable or as a Parcelable, and getDisplayText shows the name.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, and that
 * shared order is what ties the two together.
 */
package com.telsalia.ilife.protocol.trip.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import unnamed.Displayable;

public final class TStation implements DontObfuscateInterface, Serializable, Parcelable, Displayable {

    public static final long serialVersionUID = 2734854941275643375L;

    /**
     * The string fields start empty, except city and cityCode, which stay null until set;
     * writeString accepts null and readString gives it back.
     */
    public String name = "";
    public String full = "";
    public String nameFlag = "";
    public String simple = "";
    public String indistinct = "";
    public int weight = 0;
    public float longitude = 0.f;
    public float latitude = 0.f;
    public String city;
    public String cityCode;

    @Override
    @Nullable
    public String getDisplayText() {
        return name;
    }

    /**
     * The field order here must match the Parcel constructor. Adding or reordering a field on only
     * one side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(full);
        dest.writeString(nameFlag);
        dest.writeString(simple);
        dest.writeString(indistinct);
        dest.writeInt(weight);
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        dest.writeString(city);
        dest.writeString(cityCode);

    }

    public TStation() {
    }

    public static final Creator<TStation> CREATOR = new Creator<TStation>() {
        @Override
        public TStation createFromParcel(Parcel source) {
            return new TStation(source);
        }

        @Override
        public TStation[] newArray(int size) {
            return new TStation[size];
        }
    };

    public TStation(Parcel parcel) {
        this.name = parcel.readString();
        this.full = parcel.readString();
        this.nameFlag = parcel.readString();
        this.simple = parcel.readString();
        this.indistinct = parcel.readString();
        this.weight = parcel.readInt();
        this.longitude = parcel.readFloat();
        this.latitude = parcel.readFloat();
        this.city = parcel.readString();
        this.cityCode = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
