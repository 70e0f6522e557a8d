/*
 * Maps the JSON reply of an address-to-coordinate lookup. It holds status and message, then a
 * result with the matched Location, an adcode and a title. The result also has integer level,
 * reliability and deviation scores, a float similarity, and the address split into parts. Gson
 * fills each field from its SerializedName key. A key missing from the reply leaves objects null
 * and numbers 0.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

/**
 * @类名: AddrToCoorResponseModel
 * @功能: 地址转经纬度返回结果模型
 */
public class AddrToCoorResponseModel extends CRGTBaseResponseModel {
    // 状态码
    @SerializedName("status")
    public int status;
    // 消息
    @SerializedName("message")
    public String message;
    // 返回结果
    @SerializedName("result")
    public Result result;

    /**
     * 返回结果
     */
    public class Result {
        // 坐标
        @SerializedName("location")
        public Location location;
        // 行政区划信息
        @SerializedName("ad_info")
        public AdInfo ad_info;

        // title
        @SerializedName("title")
        public String title;
        // level
        @SerializedName("level")
        public int level;
        // reliability
        @SerializedName("reliability")
        public int reliability;
        // similarity
        @SerializedName("similarity")
        public float similarity;
        // deviation
        @SerializedName("deviation")
        public int deviation;
        // 地址部件
        @SerializedName("address_components")
        public AddressComponent address_components;

        /**
         * AdInfo
         */
        public class AdInfo {
            // adcode
            @SerializedName("adcode")
            public String adcode;
        }

        /**
         * All five parts are Strings and stay null when absent. The field holding this object is
         * read from the plural key address_components, while CoorToAddrResponseModel uses
         * address_component.
         */
        public class AddressComponent {
            // province
            @SerializedName("province")
            public String province;
            // city
            @SerializedName("city")
            public String city;
            // district
            @SerializedName("district")
            public String district;
            // street
            @SerializedName("street")
            public String street;
            // street_number
            @SerializedName("street_number")
            public String street_number;
        }
    }
}
