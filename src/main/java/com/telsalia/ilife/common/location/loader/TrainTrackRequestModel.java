package com.telsalia.ilife.common.location.loader;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 列车轨迹请求model
 */
public class TrainTrackRequestModel implements DontObfuscateInterface {
    /**车次**/
    @SerializedName("trainNumber")
    public String trainNumber;
    /**出发日期**/
    @SerializedName("date")
    public String date;
    /**起始站**/
    @SerializedName("startStation")
    public String startStation;
    /**结束站**/
    @SerializedName("endStation")
    public String endStation;
}
