package com.telsalia.ilife.common.location.bean;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车站
 */
public class Station extends Point implements DontObfuscateInterface, Serializable {
    /**
     * 城市名
     */
    @SerializedName("city")
    public String city;
    /**
     * 城市编码
     */
    @SerializedName("cityCode")
    public String cityCode;

    /**
     * 车站名
     */
    @SerializedName("name")
    public String name;
    /**
     * 名称标识
     */
    @SerializedName("nameFlag")
    public String nameFlag;
    /**
     * 全称
     */
    @SerializedName("full")
    public String full;
    /**
     * 简称
     */
    @SerializedName("simple")
    public String simple;
    /**
     * 模糊名称
     */
    @SerializedName("indistinct")
    public String indistinct;
    /**
     * 权重
     */
    @SerializedName("iWeight")
    public int iWeight;
}
