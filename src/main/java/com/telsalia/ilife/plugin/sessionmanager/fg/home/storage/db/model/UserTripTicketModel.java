/*
 * Holds one ticket's passenger, carriage and seat details as strings and carries them across
 * Android Parcels and clones. writeToParcel and the Parcel constructor handle all eight fields in
 * the same order, and clone returns deepCopy.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车票实体数据
 */
public class UserTripTicketModel implements Parcelable,Cloneable{
    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }
    public UserTripTicketModel() {
    }

    public String ticketId;
    public String trip12306OrderId;
    public String passengerName;
    public String carriageNo;
    public String seatNo;
    public String seatType;
    public String passengerType;
    public String passengerId;

    /**
     * Read order must match writeToParcel exactly, because a Parcel carries no field names.
     */
    protected UserTripTicketModel(Parcel in) {
        ticketId = in.readString();
        trip12306OrderId = in.readString();
        passengerName = in.readString();
        carriageNo = in.readString();
        seatNo = in.readString();
        seatType = in.readString();
        passengerType = in.readString();
        passengerId = in.readString();
    }

    public static final Creator<UserTripTicketModel> CREATOR = new Creator<UserTripTicketModel>() {
        @Override
        public UserTripTicketModel createFromParcel(Parcel in) {
            return new UserTripTicketModel(in);
        }

        @Override
        public UserTripTicketModel[] newArray(int size) {
            return new UserTripTicketModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticketId);
        dest.writeString(trip12306OrderId);
        dest.writeString(passengerName);
        dest.writeString(carriageNo);
        dest.writeString(seatNo);
        dest.writeString(seatType);
        dest.writeString(passengerType);
        dest.writeString(passengerId);
    }

    /**
     * Object.clone copies every field, and since all of them are immutable Strings, this shallow
     * copy is complete; the checked exception cannot arise because the class implements Cloneable.
     */
    public UserTripTicketModel deepCopy() {
        UserTripTicketModel uModel = null;
        try {
            uModel = (UserTripTicketModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        return uModel;
    }
}
