package com.telsalia.ilife.common.location.loader;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.common.location.bean.Point;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 列车当前位置下发数据
 */
public class TrainLocationResponseModel implements DontObfuscateInterface, Serializable {
    /**
     * 列车位置
     */
    @SerializedName("point")
    public Point point;
    /**
     * 位置结果标识，0表示有可用位置
     */
    @SerializedName("hasPoint")
    public int hasPoint;
    /**
     * 索引
     */
    @SerializedName("index")
    public int index;
}
