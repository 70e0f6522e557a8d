/*
 * Parcelable pair of a city and a pickup address. Each part is written and read as a nested
 * Parcelable, so each part's own writeToParcel and CREATOR do the actual field work.
 */
package com.telsalia.ilife.common.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.service.DontObfuscateInterface;

/**
 * @Description 城市信息及气泡点
 */
public class CityWithAddressEntity implements Parcelable, DontObfuscateInterface {
    public CityEntity city;

    public PickupAddressEntity addr;

    public CityWithAddressEntity() {
    }

    public PickupAddressEntity getAddr() {
        return addr;
    }

    public CityEntity getCity() {
        return city;
    }

    public void setAddr(PickupAddressEntity addr) {
        this.addr = addr;
    }

    public void setCity(CityEntity city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents, and a null field is written
        // as null and read back as null.
        dest.writeParcelable(city, 0);
        dest.writeParcelable(addr, 0);
    }

    public static final Creator<CityWithAddressEntity> CREATOR = new Creator<CityWithAddressEntity>() {
        @Override
        public CityWithAddressEntity createFromParcel(Parcel in) {
            return new CityWithAddressEntity(in);
        }

        @Override
        public CityWithAddressEntity[] newArray(int size) {
            return new CityWithAddressEntity[size];
        }
    };

    public CityWithAddressEntity(Parcel in) {
        // readParcelable needs a class loader to find the CityEntity and PickupAddressEntity
        // classes named in the stream. Both sit in this package, so this class's own loader is
        // used.
        ClassLoader loader = CityWithAddressEntity.class.getClassLoader();
        city = in.readParcelable(loader);
        addr = in.readParcelable(loader);
    }


}
