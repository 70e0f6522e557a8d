/*
 * Station record for ticket lookup, holding a name, two pinyin forms and a station code, with the
 * name shown through getDisplayText. It is Parcelable, and the constructor shown builds an
 * instance by reading a Parcel.
 */
package com.telsalia.ilife.protocol.trip.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import unnamed.Displayable;

public final class TicketStation implements DontObfuscateInterface, Serializable, Parcelable, Displayable {

    public static final long serialVersionUID = 2734854941275643375L;

    public String stationName = "";
    public String pinyinShort = "";
    public String pinyin = "";
    /**
     * stationCode starts null, while the other strings start empty.
     */
    public String stationCode;

    @Override
    @Nullable
    public String getDisplayText() {
        return stationName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // stationCode is written second, ahead of the pinyin fields, and the Parcel constructor
        // reads in that same order, so both sides must change together.
        dest.writeString(stationName);
        dest.writeString(stationCode);
        dest.writeString(pinyinShort);
        dest.writeString(pinyin);
    }

    public static final Creator<TicketStation> CREATOR = new Creator<TicketStation>() {
        @Override
        public TicketStation createFromParcel(Parcel source) {
            return new TicketStation(source);
        }

        @Override
        public TicketStation[] newArray(int size) {
            return new TicketStation[size];
        }
    };

    public TicketStation(Parcel parcel) {
        this.stationName = parcel.readString();
        this.stationCode = parcel.readString();
        this.pinyinShort = parcel.readString();
        this.pinyin = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
