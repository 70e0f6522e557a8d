/*
 * Describes how the address-select step should behave: which field gets focus, a bitmask of
 * display options, and the addresses to show, each an AddressParamsEntity. The whole object
 * travels as a Parcel, with the addresses nested through AddressParamsEntity.CREATOR.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * define taxi service's address select behaviour
 */
public class AddressSelectConfigEntity implements Parcelable,DontObfuscateInterface {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusIndex {
        int NO_FOUCUS = 0;
        int FIRST_FOUCUS = 1;
        int SENCOND_FOUCUS = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigAbility {
        int NONE = 0;
        /**
         * Each value combines bit 4 (16) and/or bit 5 (32) with bit 0 (1) or bit 1 (2); for
         * example BOTH_DISPLAY_LIST = 32 | 16 | 1 = 49 and ONLY_MAP = 32 | 2 = 34.
         */
        int ONLY_LIST = 1 << 4 | 1 << 0;
        int ONLY_MAP = 1 << 5 | 1 << 1;
        int BOTH_DISPLAY_LIST = 1 << 5 | 1 << 4 | 1 << 0;
        int BOTH_DISPLAY_MAP = 1 << 5 | 1 << 4 | 1 << 1;
    }

    /**
     * specify focus index
     */
    public int focus_index = FocusIndex.FIRST_FOUCUS;

    /**
     * address select availability
     */
    public int ability = ConfigAbility.BOTH_DISPLAY_LIST;

    /**
     * address content [departure..../destination....]
     */
    public List<AddressParamsEntity> addresses;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(focus_index);
        dest.writeInt(ability);
        // A null list is written as a marker, and createTypedArrayList in the Parcel constructor
        // returns null for it, so a null list stays null after the round trip.
        dest.writeTypedList(addresses);
    }

    public AddressSelectConfigEntity(Parcel in) {
        focus_index = in.readInt();
        ability = in.readInt();
        addresses = in.createTypedArrayList(AddressParamsEntity.CREATOR);
    }

    public static final Creator<AddressSelectConfigEntity> CREATOR = new Creator<AddressSelectConfigEntity>() {
        @Override
        public AddressSelectConfigEntity createFromParcel(Parcel in) {
            return new AddressSelectConfigEntity(in);
        }

        @Override
        public AddressSelectConfigEntity[] newArray(int size) {
            return new AddressSelectConfigEntity[size];
        }
    };

    public AddressSelectConfigEntity(){

    }
}
