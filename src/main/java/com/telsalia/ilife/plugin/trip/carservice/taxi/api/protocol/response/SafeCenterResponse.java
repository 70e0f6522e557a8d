package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 安全中心服务项查询结果; code为0表示成功, 否则errmsg给出原因
 */
public class SafeCenterResponse implements DontObfuscateInterface {

    @SerializedName("code")
    public int code;

    @SerializedName("errmsg")
    public String errmsg;

    /**
     * 服务项列表
     */
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean implements DontObfuscateInterface {
        /**
         * 名称
         */
        @SerializedName("name")
        public String name;
        /**
         * 服务类型
         */
        @SerializedName("type")
        public String type;
        /**
         * 图标地址
         */
        @SerializedName("iconUrl")
        public String iconUrl;
        /**
         * 跳转地址
         */
        @SerializedName("url")
        public String url;
    }
}
