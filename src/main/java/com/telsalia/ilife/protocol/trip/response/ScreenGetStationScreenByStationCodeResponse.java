/*
 * Maps a Gson reply for one station. data names the station and holds two lists: screenInfo with
 * one ListBean per train row, and businessInfo with entries that each have a title, image, target
 * and sort. Times are longs and status and delay are ints, so absent values read as 0, not null.
 * BusinessInfo is nested inside DataResponse, so outside code writes its type through
 * DataResponse.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScreenGetStationScreenByStationCodeResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    /**
     * Without an annotation, Gson uses the field name, so this reads the key data.
     */
    public DataResponse data;

    public class ListBean implements DontObfuscateInterface, Serializable {

        @SerializedName("wicketInfo")
        public String wicketInfo;
        @SerializedName("exit")
        public String exit;
        @SerializedName("waitingRoom")
        public String waitingRoom;
        /**
         * delay, status and isTravel are ints; a row that omits one reads 0, which cannot be told
         * apart from an explicit 0.
         */
        @SerializedName("delay")
        public int delay;
        @SerializedName("startStation")
        public String startStation;
        @SerializedName("arriveStation")
        public String arriveStation;
        @SerializedName("status")
        public int status;
        @SerializedName("statusMsg")
        public String statusMsg;
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("arriveTime")
        public long arriveTime;
        @SerializedName("platform")
        public String platform;
        @SerializedName("startDate")
        public String startDate;
        @SerializedName("trainCode")
        public String trainCode;
        @SerializedName("isTravel")
        public int isTravel;
        @SerializedName("travelId")
        public String travelId;
        @SerializedName("startDepartTime")
        public long startDepartTime;
    }

    public class DataResponse implements DontObfuscateInterface, Serializable {

        @SerializedName("type")
        public String type;
        @SerializedName("stationAddress")
        public String stationAddress;
        @SerializedName("stationName")
        public String stationName;
        @SerializedName("stationCode")
        public String stationCode;
        /**
         * The blank line below does not detach the annotation; it still applies to screenInfo.
         */
        @SerializedName("screenInfo")

        public List<ListBean> screenInfo;
        @SerializedName("businessInfo")
        public List<BusinessInfo> businessInfo;

        public class BusinessInfo implements DontObfuscateInterface, Serializable {

            @SerializedName("title")
            public String title;
            @SerializedName("image")
            public String image;
            @SerializedName("target")
            public String target;
            /**
             * sort is text, so a plain string comparison orders "10" before "9".
             */
            @SerializedName("sort")
            public String sort;
        }
    }
}
