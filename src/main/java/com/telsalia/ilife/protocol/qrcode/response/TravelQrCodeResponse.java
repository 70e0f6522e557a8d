/*
 * Gson model for a travel QR-code response: data carries Integer status flags and a nested
 * ticketInfo object with ticket and trip details. Integer fields, not int, let keys that are
 * missing stay null instead of 0.
 */
package com.telsalia.ilife.protocol.qrcode.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class TravelQrCodeResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    /**
     * Has no SerializedName, so Gson matches it by the field name "data".
     */
    public DataResponse data;

    /**
     * Each flag is an Integer, so callers need null checks before unboxing.
     */
    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("isBind")
        public Integer isBind;
        @SerializedName("isSuccess")
        public Integer isSuccess;
        @SerializedName("isEffective")
        public Integer isEffective;
        @SerializedName("ticketInfo")
        public TicketInfoBean ticketInfo;
    }

    /**
     * The ticket object has its own isEffective alongside the one in DataResponse, and the two are
     * read independently.
     */
    public class TicketInfoBean implements DontObfuscateInterface {
        @SerializedName("code12306")
        public Integer code12306;
        @SerializedName("msg12306")
        public String msg12306;
        @SerializedName("ticketStatusCode")
        public String ticketStatusCode;
        @SerializedName("isEffective")
        public Integer isEffective;
        @SerializedName("startStationName")
        public String startStationName;
        @SerializedName("arriveStationName")
        public String arriveStationName;
        /**
         * Times are plain Integers, parsed as the server sends them with no conversion here.
         */
        @SerializedName("startTime")
        public Integer startTime;
        @SerializedName("arriveTime")
        public Integer arriveTime;
        @SerializedName("trainNumber")
        public String trainNumber;
        @SerializedName("day")
        public String day;//日
        @SerializedName("carriageNo")
        public String carriageNo;
        @SerializedName("seatType")
        public String seatType;
        @SerializedName("wicket")
        public String wicket;
        @SerializedName("seat")
        public String seat;
        @SerializedName("username")
        public String username;
        @SerializedName("saveTime")
        public Integer saveTime;
    }
}
