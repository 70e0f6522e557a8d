/*
 * Represents one passenger ticket on a trip, which can be parcelled and cloned, and whose identity
 * is the pair travelId and ticketId. equals and hashCode both use only those two fields. Tickets
 * therefore match in sets or as map keys even when their seat or passenger data differ.
 */
package com.telsalia.ilife.common.service.entities.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.service.DontObfuscateInterface;

public class TripTicketEntity implements Parcelable, Cloneable, DontObfuscateInterface {

    public String ticketId;
    public String trip12306OrderId;
    public String passengerName;
    public String carriageNo;
    public String seatNo;
    public String seatType;
    public String passengerType;
    public String passengerId;
    public String travelId;

    public TripTicketEntity() {
    }


    /**
     * Returns true only when the other ticket's travelId and ticketId are non-null and match this
     * one's; seat, passenger and order fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof TripTicketEntity)){
            return false;
        }
        TripTicketEntity that = (TripTicketEntity) o;
        if(that.travelId != null && that.travelId.equals(this.travelId) &&
                that.ticketId != null && that.ticketId.equals(this.ticketId)){
            return true;
        }
        return false;
    }

    /**
     * Combines the same two ids as equals, with null counting as 0: result = 31 * hash(travelId) +
     * hash(ticketId). Tickets with equal ids therefore share a hash.
     */
    @Override
    public int hashCode() {
        int result = travelId != null ? travelId.hashCode() : 0;
        result = 31 * result + (ticketId != null ? ticketId.hashCode() : 0);
        return result;
    }

    /**
     * Reads in the same nine-field order that writeToParcel writes; both must change together.
     */
    public TripTicketEntity(Parcel in) {
        this.ticketId = in.readString();
        this.trip12306OrderId = in.readString();
        this.passengerName = in.readString();
        this.carriageNo = in.readString();
        this.seatNo = in.readString();
        this.seatType = in.readString();
        this.passengerType = in.readString();
        this.passengerId = in.readString();
        this.travelId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ticketId);
        dest.writeString(this.trip12306OrderId);
        dest.writeString(this.passengerName);
        dest.writeString(this.carriageNo);
        dest.writeString(this.seatNo);
        dest.writeString(this.seatType);
        dest.writeString(this.passengerType);
        dest.writeString(this.passengerId);
        dest.writeString(this.travelId);
    }

    public static final Creator<TripTicketEntity> CREATOR = new Creator<TripTicketEntity>() {
        @Override
        public TripTicketEntity createFromParcel(Parcel source) {
            return new TripTicketEntity(source);
        }

        @Override
        public TripTicketEntity[] newArray(int size) {
            return new TripTicketEntity[size];
        }
    };

    /**
     * Makes a shallow copy. All fields are immutable Strings, so the copy can be changed without
     * touching the original.
     */
    @Override
    public TripTicketEntity clone() {
        try {
            return (TripTicketEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); // should not happen
        }
    }
}
