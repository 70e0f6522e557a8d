package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 保存收藏地址; id为null表示新增, 否则修改该id的地址
 */
public class UploadCollectionAddressRequest implements DontObfuscateInterface {

    @SerializedName("id")
    public Long id;

    /**
     * 地址名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 地址类型(家、公司、其他)
     */
    @SerializedName("type")
    public int type;

    @SerializedName("lng")
    public double lng;

    @SerializedName("lat")
    public double lat;

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("cityCode")
    public String cityCode;

    /**
     * 详细地址
     */
    @SerializedName("address")
    public String address;
}
