/*
 * Carries one train trip (ids, stations, scheduled and actual times, duration, distance and delay)
 * and moves it between Android components through Parcel. The Parcel constructor and writeToParcel
 * touch the same thirteen fields in the same order and with the same types. Any added field must
 * go into both at the same position, or every later field is read out of step.
 */
package com.telsalia.ilife.common.service.entities.trip;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleTripEntity implements Parcelable {

    public String tripId;
    public String trainNumber;
    public long date;
    public String startStation;
    public String endStation;
    public long startTime;
    public long endTime;
    public int totalTime;
    public int miles;
    public long realStartTime;
    public long realEndTime;
    public long delayTime = 0;
    public int delayMin = 0;

    /**
     * Returns the actual departure when one was recorded, else the scheduled one. A realStartTime
     * of 0 or below counts as unknown, so realStartTime 0 with startTime 5000 yields 5000.
     */
    public long getRealtimeStart() {
        return realStartTime <= 0 ? startTime : realStartTime;
    }

    /**
     * Applies the same fallback to arrival: a realEndTime at or below 0 returns endTime.
     */
    public long getRealtimeEnd() {
        return realEndTime <= 0 ? endTime : realEndTime;
    }

    public SimpleTripEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch would silently put values into
     * the wrong fields.
     */
    public SimpleTripEntity(Parcel in) {
        this.tripId = in.readString();
        this.trainNumber = in.readString();
        this.date = in.readLong();
        this.startStation = in.readString();
        this.endStation = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.totalTime = in.readInt();
        this.miles = in.readInt();
        this.realStartTime = in.readLong();
        this.realEndTime = in.readLong();
        this.delayTime = in.readLong();
        this.delayMin = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tripId);
        dest.writeString(this.trainNumber);
        dest.writeLong(this.date);
        dest.writeString(this.startStation);
        dest.writeString(this.endStation);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.totalTime);
        dest.writeInt(this.miles);
        dest.writeLong(this.realStartTime);
        dest.writeLong(this.realEndTime);
        dest.writeLong(this.delayTime);
        dest.writeInt(this.delayMin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleTripEntity> CREATOR = new Creator<SimpleTripEntity>() {
        @Override
        public SimpleTripEntity createFromParcel(Parcel source) {
            return new SimpleTripEntity(source);
        }

        @Override
        public SimpleTripEntity[] newArray(int size) {
            return new SimpleTripEntity[size];
        }
    };
}
