/*
 * Holds location and timing details for a trip and parcels them. These are the from and to
 * coordinates, a starting address, a station distance, drive distance and duration, suggested and
 * notice times, and two int flags. The fields are public and are also wrapped by getters and
 * setters that neither check nor convert values. The Parcel constructor and writeToParcel use the
 * same fifteen-field order.
 */
package com.telsalia.ilife.common.service.entities.trip;

import android.os.Parcel;
import android.os.Parcelable;

public class TripLocation implements Parcelable{

    public TripLocation(){}

    /**
     * Field initializers run before this body, so the empty-string defaults are replaced by
     * whatever was written, including null if null was written.
     */
    public TripLocation(Parcel in) {
        fromAddress = in.readString();
        travelId = in.readString();
        fromLng = in.readDouble();
        fromLat = in.readDouble();
        stationDistance = in.readString();
        driveDuration = in.readLong();
        driveDistance = in.readLong();
        suggestTime = in.readLong();
        remainTime = in.readString();
        cityCode = in.readString();
        isOpenNotify = in.readInt();
        noticeTime = in.readLong();
        toLng = in.readDouble();
        toLat = in.readDouble();
        isSetStartLocation = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor exactly. The to coordinates come after
        // noticeTime rather than next to the from coordinates, so moving either pair in one method
        // alone would shift every later read.
        dest.writeString(fromAddress);
        dest.writeString(travelId);
        dest.writeDouble(fromLng);
        dest.writeDouble(fromLat);
        dest.writeString(stationDistance);
        dest.writeLong(driveDuration);
        dest.writeLong(driveDistance);
        dest.writeLong(suggestTime);
        dest.writeString(remainTime);
        dest.writeString(cityCode);
        dest.writeInt(isOpenNotify);
        dest.writeLong(noticeTime);
        dest.writeDouble(toLng);
        dest.writeDouble(toLat);
        dest.writeInt(isSetStartLocation);
    }

    public static final Creator<TripLocation> CREATOR = new Creator<TripLocation>() {
        @Override
        public TripLocation createFromParcel(Parcel in) {
            return new TripLocation(in);
        }

        @Override
        public TripLocation[] newArray(int size) {
            return new TripLocation[size];
        }
    };

    /**
     * Accessors return the stored values as they are; for example, getFromLat returns 0.0 for an
     * instance that was never set or parcelled.
     */
    public String getCityCode() {
        return cityCode;
    }

    public long getDriveDistance() {
        return driveDistance;
    }

    public long getDriveDuration() {
        return driveDuration;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public double getFromLat() {
        return fromLat;
    }

    public double getFromLng() {
        return fromLng;
    }

    public int getIsOpenNotify() {
        return isOpenNotify;
    }

    public int getIsSetStartLocation() {
        return isSetStartLocation;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getStationDistance() {
        return stationDistance;
    }

    public long getSuggestTime() {
        return suggestTime;
    }

    public double getToLat() {
        return toLat;
    }

    public double getToLng() {
        return toLng;
    }

    public String getTravelId() {
        return travelId;
    }

    /**
     * Setters store the argument as given, so null may replace the empty-string defaults of the
     * String fields.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDriveDistance(long driveDistance) {
        this.driveDistance = driveDistance;
    }

    public void setDriveDuration(long driveDuration) {
        this.driveDuration = driveDuration;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setFromLat(double fromLat) {
        this.fromLat = fromLat;
    }

    public void setFromLng(double fromLng) {
        this.fromLng = fromLng;
    }

    public void setIsOpenNotify(int isOpenNotify) {
        this.isOpenNotify = isOpenNotify;
    }

    public void setIsSetStartLocation(int isSetStartLocation) {
        this.isSetStartLocation = isSetStartLocation;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public void setStationDistance(String stationDistance) {
        this.stationDistance = stationDistance;
    }

    public void setSuggestTime(long suggestTime) {
        this.suggestTime = suggestTime;
    }

    public void setToLat(double toLat) {
        this.toLat = toLat;
    }

    public void setToLng(double toLng) {
        this.toLng = toLng;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }


    /**
     * Strings default to empty and numbers to zero, so a new instance holds no null text. The two
     * int fields are carried through unchanged, with no range enforced.
     */
    public String fromAddress = "";      //出行的地址
    public double fromLng;
    public double fromLat;
    public double toLng;
    public double toLat;
    public String travelId = "";
    public String stationDistance = ""; //跟站点间的距离
    public long driveDuration;
    public long driveDistance;   //行驶距离
    public long suggestTime;
    public String remainTime = "";
    public String cityCode = "";
    public int isOpenNotify;
    public long noticeTime;
    public int isSetStartLocation;
}
