/*
 * Carries the voice clip URLs and times for one trip so the data can be passed between Android
 * components as a Parcelable. convert() builds an instance from a TripVoiceResponse.DataResponse
 * but copies only the six text fields. The convert*Entity methods then turn it into
 * TripVoiceEntity play requests, each using one clip URL, a start time shifted back from the
 * trip's start or end time, and a play type string. The caller must therefore set travelId and the
 * times between those two steps, or the voice entities get a null id and offsets counted from 0.
 */
package com.telsalia.ilife.plugin.trip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.protocol.trip.response.TripVoiceResponse;

public class TripPlayEntity implements Parcelable {
    public String starName;  // 明星的名字
    public String picUrl;      // 明星的图片
    public String startUrl;    // 出发的回放歌曲
    public String arriveUrl;   // 到达的回放歌曲
    public String ticketUrl;   // 验票的回放歌曲
    public String demoUrl;     // 试听的回放歌曲
    public String travelId;
    /**
     * startTime and endTime are the anchors that the convert*Entity methods subtract their offsets
     * from.
     */
    public long startTime;
    public long startTicketTime;//验票播报时间
    public long endTime;       // 结束时间



    /**
     * Reads the fields in exactly the order writeToParcel writes them, which differs from the
     * declaration order (picUrl comes before starName). Reordering only one side would shift every
     * later value into the wrong field.
     */
    public TripPlayEntity(Parcel in) {
        picUrl = in.readString();
        starName = in.readString();
        startUrl = in.readString();
        arriveUrl = in.readString();
        ticketUrl = in.readString();
        demoUrl = in.readString();
        startTime = in.readLong();
        startTicketTime = in.readLong();
        endTime = in.readLong();
        travelId = in.readString();

    }

    public TripPlayEntity() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor reads back: six strings,
        // then three longs, then travelId.
        dest.writeString(picUrl);
        dest.writeString(starName);
        dest.writeString(startUrl);
        dest.writeString(arriveUrl);
        dest.writeString(ticketUrl);
        dest.writeString(demoUrl);
        dest.writeLong(startTime);
        dest.writeLong(startTicketTime);
        dest.writeLong(endTime);
        dest.writeString(travelId);

    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances when
     * unparceling, so it must stay public, static and named exactly this.
     */
    public static final Creator<TripPlayEntity> CREATOR = new Creator<TripPlayEntity>() {
        @Override
        public TripPlayEntity createFromParcel(Parcel in) {
            return new TripPlayEntity(in);
        }

        @Override
        public TripPlayEntity[] newArray(int size) {
            return new TripPlayEntity[size];
        }
    };

    public String getStarName() {
        return starName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStartUrl() {
        return startUrl;
    }

    public String getArriveUrl() {
        return arriveUrl;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public String getDemoUrl() {
        return demoUrl;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public void setArriveUrl(String arriveUrl) {
        this.arriveUrl = arriveUrl;
    }

    public void setTicketUrl(String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }

    public void setDemoUrl(String demoUrl) {
        this.demoUrl = demoUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTicketTime() {
        return startTicketTime;
    }

    public void setStartTicketTime(long startTicketTime) {
        this.startTicketTime = startTicketTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public static TripPlayEntity convert(TripVoiceResponse.DataResponse data) {
        // A null response yields null rather than an empty entity, so callers must check the
        // result.
        if (data == null) return null;

        TripPlayEntity entity = new TripPlayEntity();
        entity.setStarName(data.getStarName());
        entity.setArriveUrl(data.getArriveUrl());
        entity.setPicUrl(data.getPicUrl());
        entity.setDemoUrl(data.getDemoUrl());
        entity.setTicketUrl(data.getTicketUrl());
        // travelId, startTime, startTicketTime and endTime are not copied and stay null or 0.
        entity.setStartUrl(data.getStartUrl());

        return entity;
    }

    public static TripVoiceEntity convertEndEntity(TripPlayEntity data) {
        if (data == null) return null;

        TripVoiceEntity entity = new TripVoiceEntity();
        entity.setPlayUrl(data.getArriveUrl());
        entity.setStarName(data.getStarName());
        entity.setTravelId(data.getTravelId());
        // Schedules the arrive clip 600,000 before endTime, which is ten minutes if the times are
        // in milliseconds. For example, endTime 3,600,000 gives 3,000,000. The int product fits
        // easily and is widened to long for the subtraction.
        entity.setStartTime(data.getEndTime() - 10 * 60 * 1000);
        // Play type codes are set as follows: "-2" by convertCloseEntity, "-1" by
        // convertTryEntity, "0" by convertStartEntity, "1" by convertCheckTicketEntity and "2"
        // here. They are strings, so comparisons must use equals.
        entity.setPlayType("2");

        return entity;
    }

    public static TripVoiceEntity convertStartEntity(TripPlayEntity data) {
        if (data == null) return null;

        TripVoiceEntity entity = new TripVoiceEntity();
        entity.setPlayUrl(data.getStartUrl());
        entity.setStarName(data.getStarName());
        entity.setTravelId(data.getTravelId());
        // 120 * 60 * 1000 is 7,200,000, still well within int range. For example, startTime
        // 10,000,000 gives 2,800,000.
        entity.setStartTime(data.getStartTime() - 120 * 60 * 1000);
        entity.setPlayType("0");

        return entity;
    }

    public static TripVoiceEntity convertTryEntity(TripPlayEntity data) {
        if (data == null) return null;

        TripVoiceEntity entity = new TripVoiceEntity();
        entity.setPlayUrl(data.getDemoUrl());
        entity.setStarName(data.getStarName());
        entity.setTravelId(data.getTravelId());
        // The demo clip keeps startTime with no offset, unlike the start, ticket and arrive
        // conversions.
        entity.setStartTime(data.getStartTime());
        entity.setPlayType("-1");//试听
        return entity;
    }

    public static TripVoiceEntity convertCheckTicketEntity(TripPlayEntity data) {
        if (data == null) return null;

        TripVoiceEntity entity = new TripVoiceEntity();
        entity.setPlayUrl(data.getTicketUrl());
        entity.setStarName(data.getStarName());
        entity.setTravelId(data.getTravelId());
        // Schedules the ticket clip 1,200,000 before startTime. For example, startTime 10,000,000
        // gives 8,800,000.
        entity.setStartTime(data.getStartTime() - 20 * 60 * 1000);
        entity.setPlayType("1");
        return entity;
    }

    public static TripVoiceEntity convertCloseEntity() {
        TripVoiceEntity entity = new TripVoiceEntity();
        // Only the play type is set. The URL, star name, travel id and time keep whatever defaults
        // TripVoiceEntity gives them.
        entity.setPlayType("-2");
        return entity;
    }

}
