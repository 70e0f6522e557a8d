/*
 * Models the reply carrying one trip: data wraps a nested UserTripInfoBean. Its fields overlap
 * TravelGetTravelByIDResponse.UserTripInfoBean but add carriageNo, seat, seatType and userName. It
 * leaves out others, such as creatTime, trainType and the stop, share and ticket-list fields.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class TravelSaveTravelResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;

    /**
     * data
     */
    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("userTripInfo")
        public UserTripInfoBean userTripInfo;
    }

    /**
     * A separate class from the other UserTripInfoBean types. An object of one cannot be assigned
     * to another, so code must copy fields across.
     */
    public class UserTripInfoBean implements DontObfuscateInterface {
        @SerializedName("account")
        public String account;
        @SerializedName("arriveName")
        public String arriveName;
        @SerializedName("carriageNo")
        public String carriageNo;
        @SerializedName("date")
        public String date;
        @SerializedName("endNameFlag")
        public String endNameFlag;
        @SerializedName("executeStatus")
        public String executeStatus;
        @SerializedName("h5Url")
        public String h5Url;
        /**
         * hasWifi is a String here, unlike the int in TrainListBean and
         * TravelGetTravelByIDResponse. A flag test must therefore compare text, not numbers.
         */
        @SerializedName("hasWifi")
        public String hasWifi;
        @SerializedName("homeReminder")
        public String homeReminder;
        /**
         * hours and mile are float, so both whole and fractional JSON numbers parse.
         */
        @SerializedName("hours")
        public float hours;
        @SerializedName("mile")
        public float mile;
        @SerializedName("pushFlag")
        public String pushFlag;
        /**
         * Timestamps are int, so values past the int range fail to parse, and a missing key leaves
         * 0.
         */
        @SerializedName("realArriveTimestamp")
        public int realArriveTimestamp;
        @SerializedName("realStartTimestamp")
        public int realStartTimestamp;
        @SerializedName("saveTime")
        public String saveTime;
        @SerializedName("seat")
        public String seat;
        @SerializedName("seatType")
        public String seatType;
        @SerializedName("sourceType")
        public int sourceType;
        @SerializedName("startName")
        public String startName;
        @SerializedName("startNameFlag")
        public String startNameFlag;
        @SerializedName("timestampEnd")
        public int timestampEnd;
        @SerializedName("timestampStart")
        public int timestampStart;
        @SerializedName("trainNumber")
        public String trainNumber;
        @SerializedName("travelId")
        public String travelId;
        @SerializedName("userName")
        public String userName;
        @SerializedName("wicket")
        public String wicket;
    }
}
