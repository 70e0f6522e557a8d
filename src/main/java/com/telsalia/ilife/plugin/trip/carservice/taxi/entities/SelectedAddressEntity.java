/*
 * Holds an address the user has selected and carries it between Android components as a
 * Parcelable. Two factory methods build it from a collected address or a pickup address, copying
 * field by field and always setting type 4. The Parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;

public class SelectedAddressEntity implements Parcelable, DontObfuscateInterface{

    /**
     * This is a boxed Long, but getId and writeToParcel unbox it, so it must be set before either
     * is called. Both factories set it, while the no-argument constructor leaves it null.
     */
    public Long id;
    public String city;
    public String citycode;
    public double lat = 0;
    public double lng = 0;
    public String title;
    public String address;
    public int type;

    public SelectedAddressEntity() {
    }

    public static final Creator<SelectedAddressEntity> CREATOR = new Creator<SelectedAddressEntity>() {
        @Override
        public SelectedAddressEntity createFromParcel(Parcel in) {
            return new SelectedAddressEntity(in);
        }

        @Override
        public SelectedAddressEntity[] newArray(int size) {
            return new SelectedAddressEntity[size];
        }
    };

    /**
     * Reads a long, two strings, two doubles, two strings, then an int. Any change here must be
     * matched in writeToParcel, or the fields shift.
     */
    public SelectedAddressEntity(Parcel in) {
        id = in.readLong();
        city = in.readString();
        citycode = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        title = in.readString();
        address = in.readString();
        type = in.readInt();
    }

    /**
     * Returns null for null input. Every result gets id Long.MIN_VALUE and type 4, while the city,
     * coordinates, name and address are copied from the collected address.
     */
    public static SelectedAddressEntity transformEntityFromCollectedAddress(CollectedAddressEntity entity) {
        if (entity == null) {
            return null;
        }
        SelectedAddressEntity selectedAddressEntity = new SelectedAddressEntity();
        selectedAddressEntity.setId(Long.MIN_VALUE);
        selectedAddressEntity.setCityCode(entity.getCityCode());
        selectedAddressEntity.setCityName(entity.getCityName());
        selectedAddressEntity.setLatitude(entity.getLat());
        selectedAddressEntity.setLongitude(entity.getLng());
        selectedAddressEntity.setTitle(entity.getName());
        selectedAddressEntity.setAddress(entity.getAddress());
        selectedAddressEntity.setType(4);

        return selectedAddressEntity;
    }

    /**
     * Only a pickup address of type 3 keeps its own id, parsed with Long.parseLong, which throws
     * NumberFormatException if that string isn't a decimal long. Any other type gets
     * Long.MIN_VALUE. The result's type is 4 in every case, whatever the input type was.
     */
    public static SelectedAddressEntity transformEntityFromPickupAddress(PickupAddressEntity test) {
        if (test == null) {
            return null;
        }
        SelectedAddressEntity selectedAddressEntity = new SelectedAddressEntity();
        if(test.type == 3){
            selectedAddressEntity.setId(Long.parseLong(test.id));
        }else {
            selectedAddressEntity.setId(Long.MIN_VALUE);
        }
        selectedAddressEntity.setCityName(test.city);
        selectedAddressEntity.setCityCode(test.cityCode);
        selectedAddressEntity.setLatitude(test.lat);
        selectedAddressEntity.setLongitude(test.lng);
        selectedAddressEntity.setTitle(test.title);
        selectedAddressEntity.setAddress(test.address);
        selectedAddressEntity.setType(4);

        return selectedAddressEntity;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return citycode;
    }

    public String getCityName() {
        return city;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String citycode) {
        this.citycode = citycode;
    }

    public void setCityName(String cityName) {
        this.city = cityName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.lat = latitude;
    }

    public void setLongitude(double longitude) {
        this.lng = longitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(city);
        dest.writeString(citycode);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeInt(type);
    }
}
