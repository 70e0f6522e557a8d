package com.telsalia.ilife.common.location.bean;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 定位点
 */
public class Point implements DontObfuscateInterface, Serializable {
    /**
     * 纬度
     */
    @SerializedName("latitude")
    public double latitude;
    /**
     * 经度
     */
    @SerializedName("longitude")
    public double longitude;
}
