/*
 * Wraps a list of AddressParamsEntity so it can be passed as a Parcel, with each element written
 * and read through AddressParamsEntity's own parcel code.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.ArrayList;

public class CompletedSelectedAddress implements Parcelable, DontObfuscateInterface {

    public ArrayList<AddressParamsEntity> addresses;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.addresses);
    }

    /**
     * Starts with an empty list, so callers can add addresses without a null check.
     */
    public CompletedSelectedAddress() {
        this.addresses = new ArrayList<>();
    }

    public CompletedSelectedAddress(Parcel in) {
        // createTypedArrayList returns null if a null list was written, so addresses can be null
        // on a rebuilt instance even though the default constructor never leaves it null.
        this.addresses = in.createTypedArrayList(AddressParamsEntity.CREATOR);
    }

    public static final Parcelable.Creator<CompletedSelectedAddress> CREATOR = new Creator<CompletedSelectedAddress>() {
        @Override
        public CompletedSelectedAddress createFromParcel(Parcel source) {
            return new CompletedSelectedAddress(source);
        }

        @Override
        public CompletedSelectedAddress[] newArray(int size) {
            return new CompletedSelectedAddress[size];
        }
    };
}
