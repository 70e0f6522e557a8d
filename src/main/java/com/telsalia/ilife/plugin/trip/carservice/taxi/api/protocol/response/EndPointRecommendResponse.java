package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 上下车点推荐
 */
public class EndPointRecommendResponse implements DontObfuscateInterface {

    //地址信息
    @SerializedName("address")
    public String address;
    //城市编码
    @SerializedName("cityCode")
    public String cityCode;
    //城市名称
    @SerializedName("cityName")
    public String cityName;
    //收藏地址Id
    @SerializedName("id")
    public Long id;
    //纬度
    @SerializedName("lat")
    public Double lat;
    //经度
    @SerializedName("lng")
    public Double lng;
    //名称
    @SerializedName("name")
    public String name;
    //标签
    @SerializedName("tag")
    public String tag;
    //类型 1代表家 2代表公司 3收藏地址
    @SerializedName("type")
    public Integer type;
}
