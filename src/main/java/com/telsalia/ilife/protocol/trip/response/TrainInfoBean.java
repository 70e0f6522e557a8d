/*
 * Holds one train summary parsed by Gson and nested as trainInfo in TrainGetTrainInfoNodeResponse.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrainInfoBean implements DontObfuscateInterface, Serializable {

    @SerializedName(value = "miles")
    public int miles;
    /**
     * Times come twice, as long stamps here and as text in startTime and arriveTime below; nothing
     * here keeps the two in step.
     */
    @SerializedName(value = "startTimeStamp")
    public long startTimeStamp;
    @SerializedName(value = "arriveTimeStamp")
    public long arriveTimeStamp;
    /**
     * overDay, pushFlag, minutes and hasWifi are ints, so any missing one reads 0.
     */
    @SerializedName(value = "overDay")
    public int overDay;
    @SerializedName(value = "trainNumber")
    public String trainNumber;
    @SerializedName(value = "lastStation")
    public String lastStation;
    @SerializedName(value = "pushFlag")
    public int pushFlag;
    @SerializedName(value = "arriveTime")
    public String arriveTime;
    @SerializedName(value = "firstStation")
    public String firstStation;
    @SerializedName(value = "minutes")
    public int minutes;
    @SerializedName(value = "hasWifi")
    public int hasWifi;
    @SerializedName(value = "startTime")
    public String startTime;
    @SerializedName(value = "travelId")
    public String travelId;
}
