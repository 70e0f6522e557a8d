/*
 * Gson-mapped response model for a train lookup: data wraps one trainInfo summary and a
 * trainSchedule list with one entry per station. Each field binds to the JSON key in its
 * SerializedName. A key missing from the payload leaves its field at the Java default: null for
 * objects and lists, 0 for numbers.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainGetTrainInfoByCZIDResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    /**
     * Stays null when the response carries no data object, so callers must check it before reading
     * trainInfo or trainSchedule.
     */
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {

        @SerializedName("trainInfo")
        public TrainInfoBean trainInfo;

        @SerializedName("trainSchedule")
        public List<TrainScheduleBean> trainSchedule;
    }

    public class TrainInfoBean implements DontObfuscateInterface {
        @SerializedName("travelId")
        public String travelId;
        @SerializedName("trainNumber")
        public String trainNumber;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("arriveTime")
        public String arriveTime;
        /**
         * Timestamps are read as 32-bit int, so the JSON values must fit in the int range.
         */
        @SerializedName("arriveTimeStamp")
        public int arriveTimeStamp;
        @SerializedName("startTimeStamp")
        public int startTimeStamp;
        @SerializedName("firstStation")
        public String firstStation;
        @SerializedName("lastStation")
        public String lastStation;
        @SerializedName("miles")
        public float miles;
        @SerializedName("minutes")
        public float minutes;
        /**
         * pushFlag, overDay and hasWifi arrive as plain ints, and 0 also stands for an absent key.
         */
        @SerializedName("pushFlag")
        public int pushFlag;
        @SerializedName("overDay")
        public int overDay;
        @SerializedName("hasWifi")
        public int hasWifi;
    }

    /**
     * One stop on the route. It carries both scheduled timestamps and real ones, plus addDay for
     * stops reached on a later day.
     */
    public class TrainScheduleBean implements DontObfuscateInterface {
        @SerializedName("index")
        public int index;
        @SerializedName("name")
        public String name;
        @SerializedName("city")
        public String city;
        @SerializedName("nameFlag")
        public String nameFlag;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("arriveTime")
        public String arriveTime;
        @SerializedName("miles")
        public float miles;
        @SerializedName("arriveTimeStamp")
        public int arriveTimeStamp;
        @SerializedName("startTimeStamp")
        public int startTimeStamp;
        @SerializedName("realArriveTimeStamp")
        public int realArriveTimeStamp;
        @SerializedName("realStartTimeStamp")
        public int realStartTimeStamp;
        @SerializedName("addDay")
        public int addDay;
        @SerializedName("stopOverTime")
        public String stopOverTime;
        /**
         * The JSON key starts with a capital letter, unlike its siblings, and must match the
         * payload exactly or StopMin stays 0.
         */
        @SerializedName("StopMin")
        public int StopMin;
    }

}
