package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @类名: DistrictSearchResponseModel
 * @功能: 行政区划查询功能返回结果模型
 */
public class DistrictSearchResponseModel extends CRGTBaseResponseModel {
    // 状态码
    @SerializedName("status")
    public int status;
    // 消息
    @SerializedName("message")
    public String message;
    // 版本号
    @SerializedName("data_version")
    public String data_version;
    // 返回结果
    @SerializedName("result")
    public List<List<District>> result;

    /**
     * District
     */
    public class District {
        // id
        @SerializedName("id")
        public int id;
        // 行政区划名称
        @SerializedName("name")
        public String name;
        // 名称拼音
        @SerializedName("pinyin")
        public List<String> pinyin;
        // 地址
        @SerializedName("address")
        public String address;
        // 级别
        @SerializedName("level")
        public int level;
        // 全称
        @SerializedName("fullname")
        public String fullname;
        // 坐标
        @SerializedName("location")
        public Location location;
        // cidx
        @SerializedName("cidx")
        public List<Integer> cidx;
    }
}
