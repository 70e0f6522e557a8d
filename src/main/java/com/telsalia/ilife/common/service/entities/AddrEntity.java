/*
 * Plain address value (city, city code, title, detail and coordinates) that can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor form a pair, and
 * CREATOR rebuilds an instance by reading the fields back in the order they were written.
 */
package com.telsalia.ilife.common.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.service.DontObfuscateInterface;

public class AddrEntity implements Parcelable, DontObfuscateInterface {
    public String city;// 城市

    public String citycode;

    public String title; // 名称

    public String address; // 详细

    public double latitude;

    public double longitude;

    public AddrEntity() {
    }

    /**
     * Overwrites all six fields from another instance, and a null argument throws
     * NullPointerException. The strings become shared references, which is harmless because they
     * are immutable.
     */
    public void setAddrEntity(AddrEntity addrEntity) {
        this.city = addrEntity.city;
        this.citycode = addrEntity.citycode;
        this.title = addrEntity.title;
        this.address = addrEntity.address;
        this.latitude = addrEntity.latitude;
        this.longitude = addrEntity.longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. A Parcel carries no field names,
        // so reordering one side shifts every later value.
        dest.writeString(city);
        dest.writeString(citycode);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<AddrEntity> CREATOR = new Creator<AddrEntity>() {
        @Override
        public AddrEntity createFromParcel(Parcel in) {
            return new AddrEntity(in);
        }

        @Override
        public AddrEntity[] newArray(int size) {
            return new AddrEntity[size];
        }
    };

    public AddrEntity(Parcel in) {
        city = in.readString();
        citycode = in.readString();
        title = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }
}
