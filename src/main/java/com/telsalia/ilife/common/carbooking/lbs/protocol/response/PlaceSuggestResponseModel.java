/*
 * Maps the JSON reply of input suggestions. It holds status, message, count, request id, a data
 * list of suggested places and a sub_pois list. Sub-points are requested through
 * PlaceSuggestionRequestModel's get_subpois flag, which is 0 by default.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 地点输入提示返回结果模型
 *
 */

public class PlaceSuggestResponseModel extends CRGTBaseResponseModel {

    // 状态码
    @SerializedName("status")
    public int status;
    // 消息
    @SerializedName("message")
    public String message;
    // 数量
    @SerializedName("count")
    public int count;
    // requestId
    @SerializedName("request_id")
    public String request_id;
    // data
    @SerializedName("data")
    public List<Data> data;
    // sub_pois
    @SerializedName("sub_pois")
    public List<SubPoi> sub_pois;

    /**
     * Data
     */
    public class Data {
        /**
         * id and title are strings that stay null when absent.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("address")
        public String address;
        @SerializedName("category")
        public String category;
        /**
         * adcode is an int here, while CoorToAddrResponseModel keeps it as a String.
         */
        @SerializedName("adcode")
        public int adcode;
        @SerializedName("city")
        public String city;
        @SerializedName("district")
        public String district;
        @SerializedName("province")
        public String province;
        /**
         * location is a nested Location object and is null when missing.
         */
        @SerializedName("location")
        public Location location;
        /**
         * _distance is an int here, unlike the float distances elsewhere. A value with a
         * fractional part, such as 12.5, makes Gson fail.
         */
        @SerializedName("_distance")
        public int _distance;
        /**
         * type defaults to 0 when absent.
         */
        @SerializedName("type")
        public int type;
    }

    /**
     * SubPoi
     */
    public class SubPoi {
        /**
         * SubPoi has the same fields as Data except for type, plus parent_id.
         */
        @SerializedName("id")
        public String id;
        /**
         * parent_id has the same String type as Data.id.
         */
        @SerializedName("parent_id")
        public String parent_id;
        @SerializedName("title")
        public String title;
        @SerializedName("address")
        public String address;
        @SerializedName("category")
        public String category;
        /**
         * adcode is an int, as in Data, so a missing value reads as 0.
         */
        @SerializedName("adcode")
        public int adcode;
        @SerializedName("city")
        public String city;
        @SerializedName("location")
        public Location location;
        /**
         * _distance is again an int, with the same failure on fractional values as Data._distance.
         */
        @SerializedName("_distance")
        public int _distance;
    }
}
