/*
 * Holds one train trip record and parcels its thirteen fields (strings, longs and ints) in one
 * fixed order, which the protected constructor reads back in the same order. getActualStartTime
 * and getActualEndTime prefer the real times and fall back to startTime or endTime when the real
 * one is zero or negative.
 */
package com.telsalia.ilife.common.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleTripEntity implements Parcelable {
  public static final Creator<SimpleTripEntity> CREATOR = new Creator<SimpleTripEntity>() {
    @Override
    public SimpleTripEntity createFromParcel(Parcel in) {
      return new SimpleTripEntity(in);
    }

    @Override
    public SimpleTripEntity[] newArray(int size) {
      return new SimpleTripEntity[size];
    }
  };
  public String tripId;
  public String trainNumber;
  public long   recordTime;
  public String startStation;
  public String endStation;
  public long   startTime;
  public long   endTime;
  public int    trainType;
  public int    miles;
  public long   realStartTime;
  public long   realEndTime;

  /**
   * Both default to zero in a new object; the Parcel constructor replaces them with the parcelled
   * values.
   */
  public long extraTime = 0;
  public int  flags     = 0;

  public SimpleTripEntity() {
  }

  protected SimpleTripEntity(Parcel in) {
    this.tripId = in.readString();
    this.trainNumber = in.readString();
    this.recordTime = in.readLong();
    this.startStation = in.readString();
    this.endStation = in.readString();
    this.startTime = in.readLong();
    this.endTime = in.readLong();
    this.trainType = in.readInt();
    this.miles = in.readInt();
    this.realStartTime = in.readLong();
    this.realEndTime = in.readLong();
    this.extraTime = in.readLong();
    this.flags = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The flags parameter is the Parcel write flag and is distinct from this.flags, which is written
   * last as a plain int.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.tripId);
    dest.writeString(this.trainNumber);
    dest.writeLong(this.recordTime);
    dest.writeString(this.startStation);
    dest.writeString(this.endStation);
    dest.writeLong(this.startTime);
    dest.writeLong(this.endTime);
    dest.writeInt(this.trainType);
    dest.writeInt(this.miles);
    dest.writeLong(this.realStartTime);
    dest.writeLong(this.realEndTime);
    dest.writeLong(this.extraTime);
    dest.writeInt(this.flags);
  }

  /**
   * A realStartTime of 0 returns startTime, while a realStartTime of 1500 returns 1500 whatever
   * startTime is; a negative value falls back as well.
   */
  public long getActualStartTime() {
    return realStartTime > 0l ? realStartTime : startTime;
  }

  /**
   * The same rule applies to the end: a positive realEndTime wins, and otherwise endTime is
   * returned.
   */
  public long getActualEndTime() {
    return realEndTime > 0l ? realEndTime : endTime;
  }
}
