package com.telsalia.ilife.common.location.loader;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 获取列车当前位置请求体
 */
public class TrainLocationRequestModel implements DontObfuscateInterface {
    /**
     * 车次
     */
    @SerializedName("trainNumber")
    public String trainNumber;
    /**
     * 乘车起始日
     */
    @SerializedName("startDay")
    public String startDay;
    /**
     * 车票出发站
     */
    @SerializedName("startStation")
    public String startStation;
    /**
     * 车票到达站
     */
    @SerializedName("endStation")
    public String endStation;
}
