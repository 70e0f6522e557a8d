/*
 * Gson model for the saved-address query: one home and one company entry plus favourite and
 * history lists, all using the AddressBean shape. Every field is boxed or a reference, so anything
 * the server leaves out arrives as null rather than as zero.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 查询用户收藏地址
 */
public class CollectionAddressQueryResponse implements DontObfuscateInterface {

    @SerializedName("home")
    public AddressBean home;

    @SerializedName("company")
    public AddressBean company;
    /**
     * Both lists stay null, not empty, when their keys are missing, so callers check them before
     * iterating.
     */
    @SerializedName("favorites")
    public List<AddressBean> favorites;
    @SerializedName("history")
    public List<AddressBean> history;

    /**
     * Non-static inner class, so each instance is bound to an enclosing response; its id is a
     * boxed Long and its coordinates boxed Doubles.
     */
    public class AddressBean implements DontObfuscateInterface {

        /**
         * 地址信息
         */
        @SerializedName("address")
        public String address;
        /**
         * 城市编码
         */
        @SerializedName("cityCode")
        public String cityCode;
        /**
         * 城市名称
         */
        @SerializedName("cityName")
        public String cityName;
        /**
         * 收藏地址Id
         */
        @SerializedName("id")
        public Long id;
        /**
         * 纬度
         */
        @SerializedName("lat")
        public Double lat;
        /**
         * 经度
         */
        @SerializedName("lng")
        public Double lng;
        /**
         * 名称
         */
        @SerializedName("name")
        public String name;
        /**
         * 标签
         */
        @SerializedName("tag")
        public String tag;
        /**
         * 类型 1代表家 2代表公司 3收藏地址
         */
        @SerializedName("type")
        public Integer type;
    }
}
