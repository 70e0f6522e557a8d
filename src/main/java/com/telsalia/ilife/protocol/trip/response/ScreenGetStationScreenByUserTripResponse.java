/*
 * Maps a Gson reply for a user's trip. data names a station and holds list, one ListBean per train
 * row with status, platform, exit, wicket and delay. Its row keys differ from the station-code
 * reply, wicket instead of wicketInfo and endStation instead of arriveStation, so the two row
 * types cannot share one JSON mapping.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScreenGetStationScreenByUserTripResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    /**
     * Read from the key data, matched by field name.
     */
    public DataResponse data;

    public class ListBean implements DontObfuscateInterface{

        @SerializedName("status")
        public int status;
        @SerializedName("endStation")
        public String endStation;
        @SerializedName("trainCode")
        public String trainCode;
        @SerializedName("startStation")
        public String startStation;
        /**
         * startDepartTime is a primitive long, so an absent value reads 0.
         */
        @SerializedName("startDepartTime")
        public long startDepartTime;
        @SerializedName("platform")
        public String platform;
        @SerializedName("isTravel")
        public int isTravel;
        @SerializedName("exit")
        public String exit;
        @SerializedName("travelId")
        public String travelId;
        @SerializedName("wicket")
        public String wicket;
        @SerializedName("waitingRoom")
        public String waitingRoom;
        @SerializedName("delay")
        public int delay;
    }

    public class DataResponse implements DontObfuscateInterface{

        @SerializedName("type")
        public String type;
        @SerializedName("stationCode")
        public String stationCode;
        @SerializedName("stationName")
        public String stationName;
        @SerializedName("list")
        public List<ListBean> list;
    }
}
