/*
 * Models the reply to a train query by station. A base response holds a data object, and the data
 * object holds a list of trains; Gson's SerializedName binds each JSON key to the field below it.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainQueryTrainBySationResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    /**
     * This field has no SerializedName, so Gson reads it from the JSON key "data" by the field's
     * own name. It stays null when the reply has no such key.
     */
    public DataResponse data;

    /**
     * data
     */
    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("trainList")
        public List<TrainListBean> trainList;
    }

    /**
     * 车次
     */
    public class TrainListBean implements DontObfuscateInterface {
        @SerializedName("arriveTime")
        public String arriveTime;
        /**
         * Timestamps are int, so a JSON value beyond the int range makes parsing fail. An absent
         * key leaves 0, not null.
         */
        @SerializedName("arriveTimeStamp")
        public int arriveTimeStamp;
        @SerializedName("firstStation")
        public String firstStation;
        @SerializedName("hasWifi")
        public int hasWifi;
        @SerializedName("lastStation")
        public String lastStation;
        @SerializedName("miles")
        public float miles;
        @SerializedName("minutes")
        public float minutes;
        @SerializedName("overDay")
        public int overDay;
        @SerializedName("pushFlag")
        public int pushFlag;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("startTimeStamp")
        public int startTimeStamp;
        @SerializedName("trainNumber")
        public String trainNumber;
        @SerializedName("travelId")
        public String travelId;
    }
}
