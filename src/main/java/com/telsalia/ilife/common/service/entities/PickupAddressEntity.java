/*
 * Pickup address value for address lists. type distinguishes a plain address, a container of
 * sub-addresses or a history entry, and count, distance, timeStamp and showRecommend carry list
 * data. getFullTitle builds the title shown to the user, and toAddrEntity narrows the value to the
 * shared AddrEntity form. The class travels as a Parcelable whose write and read orders must
 * match.
 */
package com.telsalia.ilife.common.service.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telsalia.ilife.common.service.DontObfuscateInterface;

public class PickupAddressEntity implements Parcelable, DontObfuscateInterface {

    /**
     * Values for type. Nothing in this class checks that type holds one of them.
     */
    public static final int TYPE_ADDRESS = 1;

    public static final int TYPE_SUB_ADDRESS_CONTAINER = 2;

    public static final int TYPE_ADDRESS_HISTORY = 3;

    public int type;

    public int count;

    //id
    public String id;

    //城市
    public String cityCode;

    public String city;

    // 名称
    public String title;

    // 详细地址信息
    public String address;

    // 父地址标题，如 "南京市-孝陵卫地铁站"，parentAddressTitle为"南京市"
    public String parentAddressTitle;

    public double lat;

    public double lng;

    // 添加时间戳
    public long timeStamp;

    public int distance;

    //是否显示推荐
    public boolean showRecommend;

    public PickupAddressEntity() {

    }

    /**
     * With parentAddressTitle "南京市" and title "孝陵卫地铁站" it returns "南京市-孝陵卫地铁站". A null or empty
     * parent yields title alone, which may itself be null.
     */
    public String getFullTitle() {
        if (TextUtils.isEmpty(parentAddressTitle)) {
            return title;
        }
        return parentAddressTitle + "-" + title;
    }

    /**
     * Copies the six fields that AddrEntity shares, mapping cityCode to citycode, lat to latitude
     * and lng to longitude. type, id, count, parentAddressTitle, timeStamp, distance and
     * showRecommend are dropped.
     */
    public AddrEntity toAddrEntity() {
        AddrEntity addrEntity = new AddrEntity();
        addrEntity.city = city;
        addrEntity.citycode = cityCode;
        addrEntity.title = title;
        addrEntity.address = address;
        addrEntity.latitude = lat;
        addrEntity.longitude = lng;
        return addrEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order, with count written after timeStamp.
        // The constructor follows this order, not the declarations.
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(cityCode);
        dest.writeString(city);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(parentAddressTitle);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeLong(timeStamp);
        dest.writeInt(count);
        dest.writeInt(distance);
        // Parcel has no boolean writer here, so the flag goes out as a byte, 1 or 0.
        dest.writeByte((byte) (showRecommend ? 1 : 0));
    }

    public static final Creator<PickupAddressEntity> CREATOR = new Creator<PickupAddressEntity>() {
        @Override
        public PickupAddressEntity createFromParcel(Parcel in) {
            return new PickupAddressEntity(in);
        }

        @Override
        public PickupAddressEntity[] newArray(int size) {
            return new PickupAddressEntity[size];
        }
    };

    public PickupAddressEntity(Parcel in) {
        type = in.readInt();
        id = in.readString();
        cityCode = in.readString();
        city = in.readString();
        title = in.readString();
        address = in.readString();
        parentAddressTitle = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        timeStamp = in.readLong();
        count = in.readInt();
        distance = in.readInt();
        // Any nonzero byte reads back as true.
        showRecommend = in.readByte() != 0;
    }
}
