/*
 * Parcelable holder for one trip voice playback item: a station name, a play URL, a start time as
 * a long, a trip id and a play type string. Its two static helpers turn any Parcelable into a byte
 * array and back through a Parcel, so an instance can be passed as raw bytes and rebuilt later
 * with CREATOR.
 */
package com.telsalia.ilife.plugin.trip.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行程语音播放实体
 */
public class TripVoiceEntity implements Parcelable {
    /**
     * Keeps "-1" only for instances made with the no-argument constructor; the Parcel constructor
     * overwrites it with whatever was written, null included.
     */
    public String playType = "-1";

    public TripVoiceEntity() {
    }

    /**
     * Writes with flags 0 into a pooled Parcel, copies out its marshalled bytes and then recycles
     * the Parcel, so only the returned array outlives the call.
     */
    public static byte[] toByteArray(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();

        return bytes;
    }

    public static <T> T toParcelable(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data; without rewinding to 0 the
        // creator would start reading past the first field.
        parcel.setDataPosition(0);

        T ret = creator.createFromParcel(parcel);

        parcel.recycle();
        return ret;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getStarName() {
        return starName;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTravelId() {
        return travelId;
    }

    public String playUrl;
    public String starName;
    public long startTime;
    public String travelId;

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    @Override
    public String toString() {
        return "TripVoiceEntity{" +
                "starName='" + starName + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", startTime=" + startTime +
                ", travelId='" + travelId + '\'' +
                ", playType='" + playType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the byte format and must match the Parcel constructor exactly;
        // reordering either side, or rebuilding bytes written before such a change, puts values
        // into the wrong fields.
        dest.writeString(starName);
        dest.writeString(playUrl);
        dest.writeLong(startTime);
        dest.writeString(travelId);
        dest.writeString(playType);
    }

    public TripVoiceEntity(Parcel in) {
        starName = in.readString();
        playUrl = in.readString();
        startTime = in.readLong();
        travelId = in.readString();
        playType = in.readString();
    }

    public static final Creator<TripVoiceEntity> CREATOR = new Creator<TripVoiceEntity>() {
        @Override
        public TripVoiceEntity createFromParcel(Parcel in) {
            return new TripVoiceEntity(in);
        }

        @Override
        public TripVoiceEntity[] newArray(int size) {
            return new TripVoiceEntity[size];
        }
    };
}
