/*
 * Carries one address for taxi address selection, along with a search policy, a bitmask of address
 * sources to offer and a placeholder hint. The place fields come from the AddrEntity superclass.
 * They can be filled from a SelectedAddressEntity, from a string-keyed map, or from a Parcel
 * written by writeToParcel. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.common.service.entities.AddrEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * call for taxi service, address select
 */
public class AddressParamsEntity extends AddrEntity implements Parcelable, DontObfuscateInterface {

    /**
     * search policy set
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressSearchPolicy {
        /**
         * Plain int constants grouped in a source-retention annotation; they are inlined where
         * used, and the annotation is gone after compilation.
         */
        int DEFAULT = 0;
        int DEPARTURE = 10;
        int DESTINATION = 11;
    }

    /**
     * ability set
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressAbility {
        int NONE = 0;
        /**
         * Single-bit flags to be ORed into addr_ability, e.g. HOME | COMPANY = 1 | 2 = 3.
         */
        int HOME = 1 << 0;
        int COMPANY = 1 << 1;
        int COLLECTED = 1 << 2;
        /**
         * HOME, COMPANY and COLLECTED together: 1 | 2 | 4 = 7.
         */
        int COLLECTED_BAR = 1 << 0 | 1 << 1 | 1 << 2;
        int HISTORY = 1 << 3;
        /**
         * ~0 << 5 clears the low five bits, and inverting that gives 0b11111 = 31, so ALL also
         * sets bit 4 (16), which no constant here names.
         */
        int ALL = ~(~0 << 5);
        /**
         * 31 with the HISTORY bit (8) cleared: 31 & ~8 = 23.
         */
        int ALL_WITHOUT_HISTORY = ~(~0 << 5) & ~(0x01 << 3);
    }

    /**
     * search policy
     */
    public int policy = AddressSearchPolicy.DEFAULT;

    /**
     * address component availability
     */
    public int addr_ability = AddressAbility.ALL;

    /**
     * placeholder for address tip
     */
    public String placeholder;

    /**
     * set{@link SelectedAddressEntity} data to{@link AddressParamsEntity}
     *
     * @param entity           entity
     * @param selectedAddress  selected addr
     */
    public static void setDataForAddressParamsEntity(AddressParamsEntity entity,
            SelectedAddressEntity selectedAddress) {
        // Copies only the six place fields, so policy, addr_ability and placeholder keep their
        // values; the call does nothing if either argument is null.
        if (null != entity && null != selectedAddress) {
            entity.city = selectedAddress.getCityName();
            entity.citycode = selectedAddress.getCityCode();
            entity.title = selectedAddress.getTitle();
            entity.address = selectedAddress.getAddress();
            entity.latitude = selectedAddress.getLatitude();
            entity.longitude = selectedAddress.getLongitude();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format, and the Parcel constructor below must mirror
        // any change, or every later field is read from the wrong position.
        dest.writeInt(policy);
        dest.writeString(city);
        dest.writeString(citycode);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(placeholder);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(addr_ability);
    }

    public AddressParamsEntity(Parcel in) {
        policy = in.readInt();
        city = in.readString();
        citycode = in.readString();
        title = in.readString();
        address = in.readString();
        placeholder = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        addr_ability = in.readInt();
    }

    /**
     * Numeric entries are taken only when they are Double instances, so an Integer or String value
     * leaves the field at its default. policy and addr_ability are truncated, e.g. 10.0 becomes 10
     * (DEPARTURE). String entries are cast directly, so a non-String value throws
     * ClassCastException, and a null map throws NullPointerException.
     */
    public AddressParamsEntity(HashMap<String, Object> map) {
        if (map.get("policy") != null && map.get("policy") instanceof Double) {
            policy = ((Double) map.get("policy")).intValue();
        }
        city = (String) map.get("city");
        citycode = (String) map.get("citycode");
        title = (String) map.get("title");
        address = (String) map.get("address");
        placeholder = (String) map.get("placeholder");
        if (map.get("latitude") != null && map.get("latitude") instanceof Double) {
            latitude = (Double) map.get("latitude");
        }
        if (map.get("longitude") != null && map.get("longitude") instanceof Double) {
            longitude = (Double) map.get("longitude");
        }
        if (map.get("addr_ability") != null && map.get("addr_ability") instanceof Double) {
            addr_ability = ((Double) map.get("addr_ability")).intValue();
        }
    }

    public AddressParamsEntity() {
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<AddressParamsEntity> CREATOR =
            new Creator<AddressParamsEntity>() {
                @Override
                public AddressParamsEntity createFromParcel(Parcel in) {
                    return new AddressParamsEntity(in);
                }

                @Override
                public AddressParamsEntity[] newArray(int size) {
                    return new AddressParamsEntity[size];
                }
            };
}
