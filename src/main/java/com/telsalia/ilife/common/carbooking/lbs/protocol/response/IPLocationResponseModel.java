/*
 * Maps the JSON reply of IP-based positioning: status, message, and a result with the IP string, a
 * Location and administrative info.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

/**
 *
 * IP定位返回结果模型
 *
 */

public class IPLocationResponseModel extends CRGTBaseResponseModel {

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
        // IP
        @SerializedName("ip")
        public String ip;
        // 坐标
        @SerializedName("location")
        public Location location;
        /**
         * ad_info is null when the reply omits it, so check it before reading its fields.
         */
        @SerializedName("ad_info")
        public AdInfo ad_info;

        /**
         * AdInfo
         */
        public class AdInfo {
            @SerializedName("nation")
            public String nation;
            /**
             * adcode is an int here. A missing key gives 0, and a non-numeric value makes Gson
             * deserialization fail.
             */
            @SerializedName("adcode")
            public int adcode;
            @SerializedName("province")
            public String province;
            @SerializedName("city")
            public String city;
            @SerializedName("district")
            public String district;
        }
    }
}
