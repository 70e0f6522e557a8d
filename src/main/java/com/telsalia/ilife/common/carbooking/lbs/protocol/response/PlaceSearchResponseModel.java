/*
 * Maps the JSON reply of a place search. It holds status, message and a count. It also has cluster
 * entries that each carry a title and count, a list of data entries and a region title. Each data
 * entry holds a title, id, address, category, type, Location and float distance. It also holds an
 * adcode, a phone number and an optional street-view block with heading, pitch and zoom.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @类名: PlaceSearchResponseModel
 * @功能: 地点搜索服务返回结果模型
 */
public class PlaceSearchResponseModel extends CRGTBaseResponseModel {
    // 状态码
    @SerializedName("status")
    public int status;
    // 消息
    @SerializedName("message")
    public String message;
    // 数量
    @SerializedName("count")
    public int count;
    // cluster
    @SerializedName("cluster")
    public List<Cluster> cluster;
    // data
    @SerializedName("data")
    public List<Data> data;
    // Region
    @SerializedName("region")
    public Region region;

    /**
     * Cluster
     */
    public class Cluster {
        /**
         * Each cluster entry is a title paired with an int count.
         */
        @SerializedName("title")
        public String title;
        /**
         * count reads as 0 when the key is missing.
         */
        @SerializedName("count")
        public int count;
    }

    /**
     * Region
     */
    public class Region {
        /**
         * Region carries only a title string.
         */
        @SerializedName("title")
        public String title;
    }

    /**
     * Data
     */
    public class Data {
        // title
        @SerializedName("title")
        public String title;
        // id
        @SerializedName("id")
        public String id;
        // address
        @SerializedName("address")
        public String address;
        // category
        @SerializedName("category")
        public String category;
        // type
        @SerializedName("type")
        public int type;
        // Location 坐标
        @SerializedName("location")
        public Location location;
        // 距离
        @SerializedName("_distance")
        public float _distance;
        // AdInfo
        @SerializedName("ad_info")
        public AdInfo ad_info;
        // 电话
        @SerializedName("tel")
        public String tel;
        // 街景
        @SerializedName("pano")
        public Pano pano;


        /**
         * Pano
         */
        public class Pano {
            // id
            @SerializedName("id")
            public String id;
            // heading
            @SerializedName("heading")
            public float heading;
            // pitch
            @SerializedName("pitch")
            public float pitch;
            // zoom
            @SerializedName("zoom")
            public float zoom;
        }

        /**
         * AdInfo
         */
        public class AdInfo {
            // adcode
            @SerializedName("adcode")
            public String adcode;
        }
    }
}
