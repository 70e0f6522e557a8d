/*
 * Carries one widget button's click target (a service code, an optional URL and a trip id) and can
 * be flattened into a Parcel and rebuilt from one. The view holders create one per button, and
 * AbsTripViewHolder.addClickListener copies its three fields into the broadcast's extras.
 */
package com.telsalia.ilife.plugin.trip.appwidget.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class EntryInfo implements Parcelable {

    /**
     * Service codes. AbsTripViewHolder.getEntryUrl compares them against each server entry's type
     * to find that button's URL.
     */
    public static final String SERVICE_CAR = "P1";
    public static final String SERVICE_FOOT = "P10";
    public static final String SERVICE_AUDIO = "P12";

    public static final String SERVICE_SHARE = "P11";
    public static final String SERVICE_TRAIN_TEAM = "P13";

    public static final String SERVICE_TRAIN_DETAIL = "P1000";

    public static final String SERVICE_NO_TRIP_FOOD = "P101";

    public static final String SERVICE_NO_TRIP_TAXI = "P102";

    public static final String SERVICE_NO_TRIP_TIME_TABLE = "P103";

    public static final String SERVICE_NO_TRIP_BIG_SCREEN = "P104";

    public String type;
    public String url;
    public String tripId;

    public EntryInfo(String type, String url, String tripId) {
        this.type = type;
        this.url = url;
        this.tripId = tripId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(tripId);
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other would swap type, url and tripId.
     */
    public EntryInfo(Parcel in) {
        type = in.readString();
        url = in.readString();
        tripId = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances, and to make typed arrays, when
     * reading from a Parcel.
     */
    public static final Creator<EntryInfo> CREATOR = new Creator<EntryInfo>() {
        @Override
        public EntryInfo createFromParcel(Parcel in) {
            return new EntryInfo(in);
        }

        @Override
        public EntryInfo[] newArray(int size) {
            return new EntryInfo[size];
        }
    };
}
