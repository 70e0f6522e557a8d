/*
 * Holds ranking figures for a user, such as total time, mileage, trip count, city count, city rank
 * and train type, and passes them between Android components as a Parcelable. convert fills a new
 * instance from MedalRankResponse.DataResponse through the setters. writeToParcel and the Parcel
 * constructor pair up to serialize the same ten fields. The field set and Parcel layout match
 * MedalInfoEntity exactly.
 */
package com.telsalia.ilife.plugin.trip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.plugin.trip.response.MedalRankResponse;

public class MedalRankEntity implements Parcelable {
    // 总时长
    public double totalTime;
    // 总里程
    public String totalMile;
    // 总次数
    public int totalCount;
    public String totalCity;
    // 城市名
    public String city;
    // 城市排名
    public Long cityRank;
    // 车型
    public String trainTypeNum;
    // 增加的公里
    public double addMile;
    public String milePer;
    // 默认展示的年份
    public String defaultShowYear;

    /**
     * convert needs this constructor, because declaring the Parcel constructor removes Java's
     * implicit no-arg one.
     */
    public MedalRankEntity(){

    }

    /**
     * A null payload gives null. Otherwise every field is copied as is, so nulls in the payload,
     * including a null cityRank, survive into the entity.
     */
    public static MedalRankEntity convert(MedalRankResponse.DataResponse data) {
        if (data == null) {
            return null;
        }

        MedalRankEntity mainEntity = new MedalRankEntity();
        mainEntity.setTotalTime(data.totalTime);
        mainEntity.setTotalMile(data.totalMile);
        mainEntity.setTotalCount(data.totalCount);
        mainEntity.setTotalCity(data.totalCity);
        mainEntity.setCity(data.city);
        mainEntity.setCityRank(data.cityRank);
        mainEntity.setTrainTypeNum(data.trainTypeNum);
        mainEntity.setAddMile(data.addMile);
        mainEntity.setMilePer(data.milePer);
        mainEntity.setDefaultShowYear(data.defaultShowYear);
        return mainEntity;
    }

    public double getAddMile() {
        return addMile;
    }

    public String getCity() {
        return city;
    }

    public Long getCityRank() {
        // Substitutes 100000 for a missing rank: null reads as 100000, and a stored 3 reads as 3.
        // The int literal and cityRank meet in one ternary, so cityRank is unboxed and the long
        // result is boxed back; this never returns null.
        return cityRank == null ? 100000 : cityRank;
    }

    public String getDefaultShowYear() {
        return defaultShowYear;
    }

    public String getMilePer() {
        return milePer;
    }

    public String getTotalCity() {
        return totalCity;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTotalMile() {
        return totalMile;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public String getTrainTypeNum() {
        return trainTypeNum;
    }

    public void setAddMile(double addMile) {
        this.addMile = addMile;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityRank(Long cityRank) {
        this.cityRank = cityRank;
    }

    public void setDefaultShowYear(String defaultShowYear) {
        this.defaultShowYear = defaultShowYear;
    }

    public void setMilePer(String milePer) {
        this.milePer = milePer;
    }

    public void setTotalCity(String totalCity) {
        this.totalCity = totalCity;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public void setTrainTypeNum(String trainTypeNum) {
        this.trainTypeNum = trainTypeNum;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the fixed order the Parcel constructor reads. Parcels carry no field names, so
        // both sides must change together or every later field reads wrong values.
        dest.writeDouble(this.totalTime);
        dest.writeString(this.totalMile);
        dest.writeInt(this.totalCount);
        dest.writeString(this.totalCity);
        dest.writeString(this.city);
        // writeLong cannot take null, so a single byte marks whether a rank follows. A null rank
        // writes 0 alone, and a rank of 12 writes 1 and then 12.
        if (this.cityRank == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.cityRank);
        }
        dest.writeString(this.trainTypeNum);
        dest.writeDouble(this.addMile);
        dest.writeString(this.milePer);
        dest.writeString(this.defaultShowYear);
    }

    public MedalRankEntity(Parcel in) {
        this.totalTime = in.readDouble();
        this.totalMile = in.readString();
        this.totalCount = in.readInt();
        this.totalCity = in.readString();
        this.city = in.readString();
        // Reads the marker byte first. A 0 means no long was written, so cityRank becomes null and
        // reading continues with trainTypeNum.
        if (in.readByte() == 0) {
            this.cityRank = null;
        } else {
            this.cityRank = in.readLong();
        }
        this.trainTypeNum = in.readString();
        this.addMile = in.readDouble();
        this.milePer = in.readString();
        this.defaultShowYear = in.readString();
    }

    /**
     * Android requires this static CREATOR to recreate instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MedalRankEntity> CREATOR = new Parcelable.Creator<MedalRankEntity>() {
        @Override
        public MedalRankEntity createFromParcel(Parcel source) {
            return new MedalRankEntity(source);
        }

        @Override
        public MedalRankEntity[] newArray(int size) {
            return new MedalRankEntity[size];
        }
    };
}
