/*
 * Holds one stop of a train's schedule. Gson reads it as elements of the trainScheduleList key in
 * TravelGetTravelByIDResponse and TravelScheduleInfoTrainCacheResponse. It is Serializable, so
 * those lists can go through Java serialization.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrainScheduleBean implements DontObfuscateInterface, Serializable {
    @SerializedName("addDay")
    public int addDay;
    @SerializedName("arriveTime")
    public String arriveTime;
    @SerializedName("arriveTimeStamp")
    public int arriveTimeStamp;
    @SerializedName("city")
    public String city;
    @SerializedName("index")
    public int index;
    @SerializedName("miles")
    public float miles;
    @SerializedName("name")
    public String name;
    @SerializedName("nameFlag")
    public String nameFlag;
    /**
     * The real* timestamps sit beside the planned startTimeStamp and arriveTimeStamp. All are int,
     * so 0 is what an absent key leaves.
     */
    @SerializedName("realArriveTimeStamp")
    public int realArriveTimeStamp;
    @SerializedName("realStartTimeStamp")
    public int realStartTimeStamp;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("startTimeStamp")
    public int startTimeStamp;
    @SerializedName("stopMin")
    public int stopMin;
    @SerializedName("stopOverTime")
    public String stopOverTime;
}
