/*
 * Holds one recommended drop-off point from the server and moves it between forms.
 * createFromRecommend builds it from the response and fills missing numbers with fixed values.
 * convertPickupEntity turns it into the shared PickupAddressEntity, and the Parcelable methods
 * carry it across Android components. The parcel writes and reads nine fields in one fixed order
 * that both sides must keep.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.EndPointRecommendResponse;

public class EndPointRecommendEntity implements Parcelable {
    public long id;
    public double lng;
    public double lat;
    public String cityCode;
    public String cityName;
    public String name;
    public String address;
    public int type;
    public String tag;

    public EndPointRecommendEntity() {
    }

    /**
     * Returns null for null input. The numeric id becomes its decimal string, so a missing id ends
     * up as "-9223372036854775808". The city name goes into city and the name into title. tag is
     * not carried over, and showRecommend is always set false.
     */
    public static PickupAddressEntity convertPickupEntity(EndPointRecommendEntity entity) {
        if (entity == null) {
            return null;
        }

        PickupAddressEntity addressEntity = new PickupAddressEntity();
        addressEntity.id = Long.toString(entity.getId());
        addressEntity.lng = entity.getLng();
        addressEntity.lat = entity.getLat();
        addressEntity.cityCode = entity.getCityCode();
        addressEntity.city = entity.getCityName();
        addressEntity.title = entity.getName();
        addressEntity.address = entity.getAddress();
        addressEntity.showRecommend = false;
        addressEntity.type = entity.type;

        return addressEntity;
    }

    /**
     * Returns null for a null response. Each boxed field is unboxed only after a null check. A
     * missing id becomes Long.MIN_VALUE and a missing type becomes 0. A missing latitude or
     * longitude becomes Double.MIN_VALUE, the smallest positive double (about 4.9e-324), not a
     * negative number. Strings are copied as they are, null included.
     */
    public static EndPointRecommendEntity createFromRecommend(EndPointRecommendResponse response) {
        if (response == null) {
            return null;
        }

        EndPointRecommendEntity entity = new EndPointRecommendEntity();

        if (response.id == null) {
            entity.setId(Long.MIN_VALUE);
        } else {
            entity.setId(response.id);
        }

        if (response.lng == null) {
            entity.setLng(Double.MIN_VALUE);
        } else {
            entity.setLng(response.lng);
        }

        if (response.lat == null) {
            entity.setLat(Double.MIN_VALUE);
        } else {
            entity.setLat(response.lat);
        }

        entity.setCityCode(response.cityCode);
        entity.setCityName(response.cityName);
        entity.setName(response.name);
        entity.setAddress(response.address);

        if (response.type == null) {
            entity.setType(0);
        } else {
            entity.setType(response.type);
        }

        entity.setTag(response.tag);

        return entity;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(type);
        dest.writeString(tag);
    }

    public static final Creator<EndPointRecommendEntity> CREATOR
            = new Creator<EndPointRecommendEntity>() {
        public EndPointRecommendEntity createFromParcel(Parcel parcel) {
            return new EndPointRecommendEntity(parcel);
        }

        public EndPointRecommendEntity[] newArray(int size) {
            return new EndPointRecommendEntity[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them. Any mismatch would put the bytes
     * into the wrong fields.
     */
    public EndPointRecommendEntity(Parcel parcel) {
        this.id = parcel.readLong();
        this.lng = parcel.readDouble();
        this.lat = parcel.readDouble();
        this.cityCode = parcel.readString();
        this.cityName = parcel.readString();
        this.name = parcel.readString();
        this.address = parcel.readString();
        this.type = parcel.readInt();
        this.tag = parcel.readString();
    }
}
