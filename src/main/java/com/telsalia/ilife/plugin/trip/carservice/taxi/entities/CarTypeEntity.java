/*
 * Car level entity that can be passed as a Parcel; only carLevel and carLevelName are written to
 * it.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * car type entity
 */
public class CarTypeEntity implements Parcelable{
    /**
     * car level
     */
    public Integer carLevel;
    /**
     * 车辆类型名称
     */
    public String carLevelName;

    /** The level as the add-car dialog's title rows read it; not parcelled. */
    public Integer requireLevel;
    /**
     * Like requireLevel, not parcelled, so both are null on an instance rebuilt by CREATOR.
     */
    public String requireLevelName;

    public CarTypeEntity(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // carLevel is auto-unboxed, so it must be set before parcelling; a null value throws
        // NullPointerException.
        dest.writeInt(carLevel);
        dest.writeString(carLevelName);
    }

    public CarTypeEntity(Parcel in) {
        carLevel = in.readInt();
        carLevelName = in.readString();
    }


    public static final Creator<CarTypeEntity> CREATOR = new Creator<CarTypeEntity>() {
        @Override
        public CarTypeEntity createFromParcel(Parcel in) {
            return new CarTypeEntity(in);
        }

        @Override
        public CarTypeEntity[] newArray(int size) {
            return new CarTypeEntity[size];
        }
    };
}
