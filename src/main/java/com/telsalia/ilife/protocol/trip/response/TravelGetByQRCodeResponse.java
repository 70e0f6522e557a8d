/*
 * Models a reply that holds isBind, isEffective and isSuccess flags plus one TicketInfo.
 * TicketInfo implements ITicketInfo by returning its own fields. Code written against ITicketInfo
 * can therefore read a ticket parsed from this reply without knowing this class.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.qrcode.ITicketInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelGetByQRCodeResponse extends CRGTBaseResponseModel implements Serializable {

    /**
     * The explicit SerializedName("data") names the same key Gson would take from the field name
     * anyway.
     */
    @SerializedName("data")
    public DataResponse data;

    /**
     * data
     */
    public class DataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName("isBind")
        public int isBind;
        /**
         * DataResponse and TicketInfo each carry their own isEffective, read from separate JSON
         * objects. Nothing here keeps the two equal.
         */
        @SerializedName("isEffective")
        public int isEffective;
        @SerializedName("isSuccess")
        public int isSuccess;
        @SerializedName("ticketInfo")
        public TicketInfo ticketInfo;
    }

    public class TicketInfo implements DontObfuscateInterface, Serializable, ITicketInfo {
        @SerializedName("arriveStationName")
        public String arriveStationName;
        /**
         * arriveTime, startTime and saveTime are int here, unlike the String times in the other
         * models. The getters below return them unchanged, with no unit conversion.
         */
        @SerializedName("arriveTime")
        public int arriveTime;
        @SerializedName("carriageNo")
        public String carriageNo;
        /**
         * code12306, isEffective, msg12306, ticketStatusCode, username and wicket have no getter
         * here. Only code holding the concrete TicketInfo can read them.
         */
        @SerializedName("code12306")
        public int code12306;
        @SerializedName("day")
        public String day;
        @SerializedName("isEffective")
        public int isEffective;
        @SerializedName("msg12306")
        public String msg12306;
        @SerializedName("saveTime")
        public int saveTime;
        @SerializedName("seat")
        public String seat;
        @SerializedName("seatType")
        public String seatType;
        @SerializedName("startStationName")
        public String startStationName;
        @SerializedName("startTime")
        public int startTime;
        @SerializedName("ticketStatusCode")
        public String ticketStatusCode;
        @SerializedName("trainNumber")
        public String trainNumber;
        @SerializedName("username")
        public String username;
        @SerializedName("wicket")
        public String wicket;

        /**
         * Each getter returns its field as stored. A missing String key gives null and a missing
         * int key gives 0.
         */
        @Override
        public String getArriveStationName() {
            return arriveStationName;
        }

        @Override
        public int getArriveTime() {
            return arriveTime;
        }

        @Override
        public String getCarriageNo() {
            return carriageNo;
        }

        @Override
        public String getDay() {
            return day;
        }

        @Override
        public int getSaveTime() {
            return saveTime;
        }

        @Override
        public String getSeat() {
            return seat;
        }

        @Override
        public String getSeatType() {
            return seatType;
        }

        @Override
        public String getStartStationName() {
            return startStationName;
        }

        @Override
        public int getStartTime() {
            return startTime;
        }

        @Override
        public String getTrainNumber() {
            return trainNumber;
        }
    }
}
