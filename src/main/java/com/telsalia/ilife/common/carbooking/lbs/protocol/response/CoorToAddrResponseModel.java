/*
 * Maps the JSON reply of a coordinate-to-address lookup: status, message, request id, and a
 * result. The result holds the Location, administrative info, the raw address, formatted forms,
 * the address split into parts, and reference points near the coordinate. It also holds a POI
 * count and a POI list. Every nested type is a static class that Gson fills by key. Any key left
 * out of the reply leaves its field null, or 0 for numbers, so readers should null-check each
 * level before descending.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @类名: CoorToAddrResponseModel
 * @功能: 经纬度转地址返回结果模型
 */
public class CoorToAddrResponseModel extends CRGTBaseResponseModel {
    // 状态码
    @SerializedName("status")
    public int status;
    // 消息
    @SerializedName("message")
    public String message;
    // request_id
    @SerializedName("request_id")
    public String request_id;
    // 返回结果
    @SerializedName("result")
    public Result result;

    /**
     * 返回结果
     */
    public static class Result {
        // 坐标
        @SerializedName("location")
        public Location location;
        // 行政区划信息
        @SerializedName("ad_info")
        public AdInfo ad_info;
        // 地址
        @SerializedName("address")
        public String address;
        // 格式化地址
        @SerializedName("formatted_addresses")
        public FormatterAddresses formatted_addresses;
        // 地址部件
        @SerializedName("address_component")
        public AddressComponent address_component;
        // 地址参考
        @SerializedName("address_reference")
        public AddressReference address_reference;
        //poi数量
        @SerializedName("poi_count")
        public int poi_count;
        // poi列表
        @SerializedName("pois")
        public List<Poi> pois;

        /**
         * FormatterAddresses
         */
        public static class FormatterAddresses {
            /**
             * recommend and rough are two formatted forms of the address. Each is null on its own
             * when its key is missing.
             */
            @SerializedName("recommend")
            public String recommend;
            @SerializedName("rough")
            public String rough;
        }

        /**
         * AdInfo
         */
        public static class AdInfo {
            /**
             * nation_code and adcode are Strings here. IPLocationResponseModel and
             * PlaceSuggestResponseModel read adcode as an int, so comparing them needs a
             * conversion.
             */
            @SerializedName("nation_code")
            public String nation_code;
            @SerializedName("adcode")
            public String adcode;
            /**
             * province, city and district repeat names that AddressComponent also carries; this
             * copy comes from under ad_info.
             */
            @SerializedName("province")
            public String province;
            @SerializedName("city")
            public String city;
            @SerializedName("district")
            public String district;
            @SerializedName("nation")
            public String nation;
            /**
             * name is a single string kept apart from the province, city and district parts.
             */
            @SerializedName("name")
            public String name;
            /**
             * ad_info carries its own Location, separate from the result's location field.
             */
            @SerializedName("location")
            public Location location;
        }

        /**
         * AddressComponent
         */
        public static class AddressComponent {
            /**
             * Every part is a plain String. A part missing from the reply stays null rather than
             * "", so an isEmpty-style check covers both.
             */
            @SerializedName("nation")
            public String nation;
            @SerializedName("province")
            public String province;
            @SerializedName("city")
            public String city;
            @SerializedName("district")
            public String district;
            /**
             * street and street_number are separate fields, so the caller joins them when a full
             * street line is needed.
             */
            @SerializedName("street")
            public String street;
            @SerializedName("street_number")
            public String street_number;
        }

        /**
         * AddressReference
         */
        public static class AddressReference {
            /**
             * All nine reference kinds share the FamousArea shape, so one piece of code can read
             * any of them. A kind absent from the reply stays null.
             */
            @SerializedName("famous_area")
            public FamousArea famous_area;
            @SerializedName("business_area")
            public FamousArea business_area;
            @SerializedName("town")
            public FamousArea town;
            @SerializedName("crossroad")
            public FamousArea crossroad;
            @SerializedName("water")
            public FamousArea water;
            @SerializedName("street")
            public FamousArea street;
            /**
             * landmark_l1 and landmark_l2 are two separate slots of the same type and may be
             * filled independently.
             */
            @SerializedName("landmark_l1")
            public FamousArea landmark_l1;
            @SerializedName("landmark_l2")
            public FamousArea landmark_l2;
            /**
             * This street_number is a FamousArea object, while AddressComponent.street_number is a
             * String read from the same key name.
             */
            @SerializedName("street_number")
            public FamousArea street_number;

            /**
             * FamousArea
             */
            public static class FamousArea {
                //title
                @SerializedName("title")
                public String title;
                //id
                @SerializedName("id")
                public String id;
                //_dir_desc
                @SerializedName("_dir_desc")
                public String _dir_desc;
                //_distance
                @SerializedName("_distance")
                public float _distance;
                // Location 坐标
                @SerializedName("location")
                public Location location;
            }
        }


        /**
         * Poi
         */
        public static class Poi {
            //title
            @SerializedName("title")
            public String title;
            //id
            @SerializedName("id")
            public String id;
            //_dir_desc
            @SerializedName("_dir_desc")
            public String _dir_desc;
            //_distance
            @SerializedName("_distance")
            public float _distance;

            // Location 坐标
            @SerializedName("location")
            public Location location;
            // category
            @SerializedName("category")
            public String category;
            // address
            @SerializedName("address")
            public String address;
            // AdInfo
            @SerializedName("ad_info")
            public AdInfo ad_info;

            /**
             * AdInfo
             */
            public static class AdInfo {
                // adcode
                @SerializedName("adcode")
                public String adcode;
                // province
                @SerializedName("province")
                public String province;
                // city
                @SerializedName("city")
                public String city;
                // district
                @SerializedName("district")
                public String district;
            }
        }
    }
}
