/*
 * Models the detail reply for one trip: data holds the stop list as TrainScheduleBean elements,
 * one nested UserTripInfoBean and an h5Url. The nested bean adds stop, share and second-train
 * fields, a TicketInfoBean list and accessors for several of them. getCreatTime is the one
 * accessor that changes a value.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.protocol.trip.base.TicketInfoBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TravelGetTravelByIDResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    public DataResponse data;

    /**
     * data
     */
    public static class DataResponse implements DontObfuscateInterface, Serializable {
        /**
         * The Java field is trainSchedule but the JSON key is trainScheduleList. Renaming the
         * field is harmless; changing the key string breaks parsing.
         */
        @SerializedName("trainScheduleList")
        public List<TrainScheduleBean> trainSchedule;
        /**
         * Resolves to the nested UserTripInfoBean below, not
         * com.telsalia.ilife.protocol.trip.base.UserTripInfoBean used by TravelDel12306Response and
         * TravelGetAllTravelResponse.
         */
        @SerializedName("userTripInfo")
        public UserTripInfoBean userTripInfo;
        /**
         * data.h5Url and userTripInfo.h5Url come from different JSON objects, and nothing here
         * makes them agree.
         */
        @SerializedName("h5Url")
        public String h5Url;
    }

    /**
     * This is a non-static inner class, so creating one in code needs an enclosing instance, as in
     * response.new UserTripInfoBean().
     */
    public class UserTripInfoBean implements DontObfuscateInterface, Serializable {
        @SerializedName("account")
        public String account;
        @SerializedName("arriveName")
        public String arriveName;
        @SerializedName("arriveStatistics")
        public String arriveStatistics;
        @SerializedName("date")
        public String date;
        @SerializedName("endNameFlag")
        public String endNameFlag;
        @SerializedName("executeStatus")
        public String executeStatus;
        @SerializedName("h5Url")
        public String h5Url;
        /**
         * hasWifi is int here but String in TravelSaveTravelResponse.UserTripInfoBean, so code
         * moving values between the two must convert.
         */
        @SerializedName("hasWifi")
        public int hasWifi;
        @SerializedName("homeReminder")
        public String homeReminder;
        @SerializedName("hours")
        public float hours;
        @SerializedName("mile")
        public float mile;
        @SerializedName("pushFlag")
        public String pushFlag;
        /**
         * The real* and timestamp* fields are int. A value beyond the int range makes parsing
         * fail, and an absent key reads 0.
         */
        @SerializedName("realArriveTimestamp")
        public int realArriveTimestamp;
        @SerializedName("realStartTimestamp")
        public int realStartTimestamp;
        @SerializedName("saveTime")
        public String saveTime;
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
        @SerializedName("trainType")
        public String trainType;
        @SerializedName("travelId")
        public String travelId;
        @SerializedName("wicket")
        public String wicket;
        /**
         * Holds the raw JSON value, and getCreatTime returns it scaled. Being long, it accepts
         * values past the int range.
         */
        @SerializedName("creatTime")
        public long creatTime;
        @SerializedName("secondTrainNumber")
        public String secondTrainNumber;
        @SerializedName("stopTitle")
        public String stopTitle;
        @SerializedName("stopText")
        public String stopText;

        @SerializedName("shareSwitch")
        public boolean shareSwitch;

        /**
         * The JSON key "stop" maps to the field isStop, whose accessors are isStop() and
         * setIsStop().
         */
        @SerializedName("stop")
        public boolean isStop;

        @SerializedName("supportET")
        public boolean supportET;

        @SerializedName("ticketInfoList")
        public List<TicketInfoBean> ticketInfoList;

        /**
         * The multiplication is done in long arithmetic, so there is no int overflow: a stored
         * 1500000000 returns 1500000000000.
         */
        public long getCreatTime() {
            return creatTime * 1000;
        }

        public String getSecondTrainNumber() {
            return secondTrainNumber;
        }

        public String getStopText() {
            return stopText;
        }

        public String getStopTitle() {
            return stopTitle;
        }

        public boolean isShareSwitch() {
            return shareSwitch;
        }

        public boolean isStop() {
            return isStop;
        }

        /**
         * Stores the argument as is, with no division. Passing back a value from getCreatTime
         * makes the next read 1000 times larger again.
         */
        public void setCreatTime(long creatTime) {
            this.creatTime = creatTime;
        }

        public void setIsStop(boolean isStop) {
            this.isStop = isStop;
        }

        public void setSecondTrainNumber(String secondTrainNumber) {
            this.secondTrainNumber = secondTrainNumber;
        }

        public void setShareSwitch(boolean shareSwitch) {
            this.shareSwitch = shareSwitch;
        }

        public void setStopText(String stopText) {
            this.stopText = stopText;
        }

        public void setStopTitle(String stopTitle) {
            this.stopTitle = stopTitle;
        }
    }
}
