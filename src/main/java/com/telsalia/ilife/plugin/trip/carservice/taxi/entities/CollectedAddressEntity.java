/*
 * Holds one saved address and converts it from the collection-address query response bean and into
 * a PickupAddressEntity. createFromAddressBean maps one bean and replaces missing numbers with
 * fixed defaults, and createFromAddressBeanList applies it across a list.
 * CollectionAddressQueryEntity uses both for its home, company, favorites and history. Instances
 * also travel as a Parcel, written and read in the same field order.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CollectionAddressQueryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * collected address entity
 */
public class CollectedAddressEntity implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor at the end of the class.
     */
    public static final Parcelable.Creator<CollectedAddressEntity> CREATOR = new Parcelable
            .Creator<CollectedAddressEntity>() {
        @Override
        public CollectedAddressEntity createFromParcel(Parcel source) {
            return new CollectedAddressEntity(source);
        }

        @Override
        public CollectedAddressEntity[] newArray(int size) {
            return new CollectedAddressEntity[size];
        }
    };

    /**
     * 地址id
     */
    public long id;

    /**
     * 经度
     */
    public double lng;

    /**
     * 纬度
     */
    public double lat;

    /**
     * 城市code
     */
    public String cityCode;

    /**
     * 城市名称
     */
    public String cityName;

    /**
     * 地址标注名称
     */
    public String name;

    /**
     * 详细地址
     */
    public String address;

    /**
     * 类型，地址类型
     */
    public int type;

    /**
     * 标签，地址标签
     */
    public String tag;

    /**
     * Returns null for a null bean. Missing numbers become fixed values: id is Long.MIN_VALUE, and
     * lng and lat are Double.MIN_VALUE, the smallest positive double (about 4.9e-324), not a
     * negative value. type becomes 0. Strings are copied as they are, nulls included.
     */
    public static CollectedAddressEntity createFromAddressBean(
            CollectionAddressQueryResponse.AddressBean addressBean) {
        if (addressBean == null) {
            return null;
        }
        CollectedAddressEntity entity = new CollectedAddressEntity();
        if (addressBean.id == null) {
            entity.setId(Long.MIN_VALUE);
        } else {
            entity.setId(addressBean.id);
        }
        if (addressBean.lng == null) {
            entity.setLng(Double.MIN_VALUE);
        } else {
            entity.setLng(addressBean.lng);
        }
        if (addressBean.lat == null) {
            entity.setLat(Double.MIN_VALUE);
        } else {
            entity.setLat(addressBean.lat);
        }
        entity.setCityCode(addressBean.cityCode);
        entity.setCityName(addressBean.cityName);
        entity.setName(addressBean.name);
        entity.setAddress(addressBean.address);
        if (addressBean.type == null) {
            entity.setType(0);
        } else {
            entity.setType(addressBean.type);
        }
        entity.setTag(addressBean.tag);
        return entity;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Null elements are skipped,
     * so a list of only nulls gives an empty list, and the result can be shorter than the input.
     */
    public static List<CollectedAddressEntity> createFromAddressBeanList(
            List<CollectionAddressQueryResponse.AddressBean> addressBeanList) {
        if (addressBeanList == null || addressBeanList.size() == 0) {
            return null;
        }
        List<CollectedAddressEntity> addressList = new ArrayList<>();
        for (CollectionAddressQueryResponse.AddressBean addressBean : addressBeanList) {
            if (addressBean == null) {
                continue;
            }
            // Each non-null bean goes through createFromAddressBean, so the same defaults for
            // missing numbers apply here.
            addressList.add(createFromAddressBean(addressBean));
        }
        return addressList;
    }

    /**
     * origin must not be null. The id becomes its decimal string, so a missing id from
     * createFromAddressBean turns into "-9223372036854775808". type is fixed to 3 and
     * showRecommend to false, and origin's own type and tag are not carried over.
     */
    public static PickupAddressEntity convertPickupEntity(CollectedAddressEntity origin) {
        PickupAddressEntity destination = new PickupAddressEntity();
        destination.id = Long.toString(origin.getId());
        destination.lng = origin.getLng();
        destination.lat = origin.getLat();
        destination.cityCode = origin.getCityCode();
        destination.city = origin.getCityName();
        destination.title = origin.getName();
        destination.address = origin.getAddress();
        destination.showRecommend = false;
        destination.type = 3;
        return destination;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public CollectedAddressEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format shared with the Parcel constructor below; changing
        // one without the other shifts every later field.
        dest.writeLong(this.id);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeInt(this.type);
        dest.writeString(this.tag);
    }

    /**
     * Reads fields in the order writeToParcel wrote them: id, lng, lat, the four strings, type,
     * then tag.
     */
    public CollectedAddressEntity(Parcel in) {
        this.id = in.readLong();
        this.lng = in.readDouble();
        this.lat = in.readDouble();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.type = in.readInt();
        this.tag = in.readString();
    }
}
