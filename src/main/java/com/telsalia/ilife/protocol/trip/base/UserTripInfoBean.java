/*
 * Gson-mapped description of one user trip as the server sends it: train, stations, planned and
 * real times in seconds, reminder flags, tickets and an optional nested location block.
 * TripEntityFactory reads it to build a UserTripModel. It uses the accessors where the raw value
 * needs adjusting: boxed booleans read as false when the JSON omits them, and the creation time is
 * scaled to milliseconds. LocationInfo carries from and to coordinates and reminder timings, which
 * the factory also scales from seconds.
 */
package com.telsalia.ilife.protocol.trip.base;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserTripInfoBean implements DontObfuscateInterface, Serializable {
    @SerializedName("account")
    public String account;
    @SerializedName("arriveName")
    public String arriveName;
    @SerializedName("creatTime")
    public long creatTime;
    @SerializedName("date")
    public String date;
    @SerializedName("endNameFlag")
    public String endNameFlag;
    /**
     * A value of 2 makes create12306Trips keep only travelId and this status.
     */
    @SerializedName("executeStatus")
    public int executeStatus;
    @SerializedName("h5Url")
    public String h5Url;
    @SerializedName("hasWifi")
    public String hasWifi;
    @SerializedName("cityCode")
    public String cityCode;
    @SerializedName("homeReminder")
    public String homeReminder;
    @SerializedName("hours")
    public float hours;
    @SerializedName("mile")
    public float mile;
    /**
     * An int flag; the factory treats exactly 1 as reminders on.
     */
    @SerializedName("pushFlag")
    public int pushFlag;
    /**
     * Zero means no real time was reported, and the factory then leaves the delay at 0.
     */
    @SerializedName("realArriveTimestamp")
    public int realArriveTimestamp;
    @SerializedName("realStartTimestamp")
    public int realStartTimestamp;
    @SerializedName("saveTime")
    public String saveTime;
    @SerializedName("secondTrainNumber")
    public String secondTrainNumber;
    @SerializedName("sourceType")
    public int sourceType;
    @SerializedName("startName")
    public String startName;
    @SerializedName("startNameFlag")
    public String startNameFlag;
    /**
     * Boxed so that an absent "stop" key stays null, which isStop() maps to false. The JSON key is
     * "stop", not the field name.
     */
    @SerializedName("stop")
    public Boolean isStop;
    @SerializedName("stopText")
    public String stopText;
    @SerializedName("stopTitle")
    public String stopTitle;
    @SerializedName("trueTrip")
    public Boolean trueTrip;
    @SerializedName("jumpUrl")
    public String jumpUrl;
    @SerializedName("supportET")
    public boolean supportET;
    @SerializedName("ticketInfoList")
    public List<TicketInfoBean> ticketInfoList;
    /**
     * Seconds stored as int. Callers multiply by 1000L to get milliseconds as a long, because
     * millisecond values this large would overflow an int.
     */
    @SerializedName("timestampEnd")
    public int timestampEnd;
    @SerializedName("timestampStart")
    public int timestampStart;
    @SerializedName("trainNumber")
    public String trainNumber;
    @SerializedName("travelId")
    public String travelId;
    @SerializedName("wicket")
    public String wicket;
    @SerializedName("trainType")
    public String trainType;

    @SerializedName("locationInfo")
    public LocationInfo locationInfo;

    public boolean isStop() {
        return isStop == null ? false : isStop;
    }

    public void setIsStop(boolean isStop) {
        this.isStop = isStop;
    }

    public String getStopTitle() {
        return stopTitle;
    }

    public void setStopTitle(String stopTitle) {
        this.stopTitle = stopTitle;
    }

    public String getStopText() {
        return stopText;
    }

    public void setStopText(String stopText) {
        this.stopText = stopText;
    }

    public String getHomeReminder() {
        return homeReminder;
    }

    /**
     * creatTime is in seconds and both operands are long, so 1,700,000,000 returns
     * 1,700,000,000,000. The setter stores its argument unscaled, so it expects seconds.
     */
    public long getCreatTime() {
        return creatTime * 1000;
    }

    public void setCreatTime(long time) {
        creatTime = time;
    }

    public String getSecondTrainNumber() {
        return secondTrainNumber;
    }

    public void setSecondTrainNumber(String num) {
        this.secondTrainNumber = num;
    }

    /**
     * As with isStop(), an absent trueTrip key reads as false.
     */
    public boolean isTrueTrip() {
        return trueTrip == null ? false : trueTrip;
    }

    public void setTrueTrip(boolean trueTrip) {
        this.trueTrip = trueTrip;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public static class LocationInfo implements DontObfuscateInterface, Serializable {
        /**
         * fromAddress and stationDistance start empty and cityCode starts null; these defaults
         * remain when the JSON lacks the key.
         */
        public String fromAddress = "";

        public double fromLat;
        public double fromLng;
        public double toLat;
        public double toLng;
        /**
         * noticeTime and suggestTime are in seconds; TripEntityFactory multiplies them by 1000
         * when building a TripLocation.
         */
        public long noticeTime;
        public long suggestTime;
        public String stationDistance = "";
        public String cityCode;

        /**
         * These int flags pass through to TripLocation unchanged.
         */
        public int isOpenNotify;
        public int isSetStartLocation;

        public String getFromAddress() {
            return fromAddress;
        }

        public double getFromLat() {
            return fromLat;
        }

        public double getFromLng() {
            return fromLng;
        }

        public double getToLat() {
            return toLat;
        }

        public double getToLng() {
            return toLng;
        }

        public long getNoticeTime() {
            return noticeTime;
        }

        public long getSuggestTime() {
            return suggestTime;
        }

        public String getStationDistance() {
            return stationDistance;
        }

        public int getIsOpenNotify() {
            return isOpenNotify;
        }

        public int getIsSetStartLocation() {
            return isSetStartLocation;
        }

        public String getCityCode() {
            return cityCode;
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

        public void setToLat(double toLat) {
            this.toLat = toLat;
        }

        public void setToLng(double toLng) {
            this.toLng = toLng;
        }

        public void setNoticeTime(long noticeTime) {
            this.noticeTime = noticeTime;
        }

        public void setSuggestTime(long suggestTime) {
            this.suggestTime = suggestTime;
        }

        public void setStationDistance(String stationDistance) {
            this.stationDistance = stationDistance;
        }

        public void setIsOpenNotify(int isOpenNotify) {
            this.isOpenNotify = isOpenNotify;
        }

        public void setIsSetStartLocation(int isSetStartLocation) {
            this.isSetStartLocation = isSetStartLocation;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }
}
