/*
 * Gson target for the reply to an ad query: the top-level info list holds one Info per ad, and
 * each Info holds a nodeInfo list of NodeInfo image entries. Every field is a boxed type, so a key
 * missing from the JSON leaves null rather than zero or false. The classes implement Serializable,
 * which lets a parsed reply go through Java serialization as a whole.
 */
package com.telsalia.ilife.common.ad;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdQueryResponse implements DontObfuscateInterface, Serializable {

    /**
     * 广告列表
     */
    @SerializedName("info")
    public List<Info> info;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing AdQueryResponse;
     * startTime, endTime and updateTime are Integer, unlike the Long millisecond triggerTime in
     * ActionReportRequest.
     */
    public class Info implements DontObfuscateInterface, Serializable {
        /**
         * 广告id
         */
        @SerializedName("id")
        public Integer id;

        /**
         * 广告名称
         */
        @SerializedName("name")
        public String name;

        /**
         * 广告标题
         */
        @SerializedName("title")
        public String title;

        /**
         * 广告副标题
         */
        @SerializedName("subtitle")
        public String subtitle;

        /**
         * 广告开始时间
         */
        @SerializedName("startTime")
        public Integer startTime;

        /**
         * 广告结束时间
         */
        @SerializedName("endTime")
        public Integer endTime;

        /**
         * 跳转行为
         */
        @SerializedName("action")
        public Integer action;

        /**
         * 跳转链接
         */
        @SerializedName("actionUrl")
        public String actionUrl;

        /**
         * 类型
         */
        @SerializedName("type")
        public Integer type;

        /**
         * 内容更新时间
         */
        @SerializedName("updateTime")
        public Integer updateTime;

        /**
         * 是否只在列车WiFi弹出
         */
        @SerializedName("onlyTrainWiFi")
        public Boolean onlyTrainWiFi;

        /**
         * 曝光监测的Url
         */
        @SerializedName("detectionExposureUrl")
        public String detectionExposureUrl;

        /**
         * 点击监测的Url
         */
        @SerializedName("detectionClickUrl")
        public String detectionClickUrl;

        /**
         * 节点列表
         */
        @SerializedName("nodeInfo")
        public List<NodeInfo> nodeInfo;

    }

    /**
     * One image of an ad; the JSON keys width and height are read into imageWidth and imageHeight
     * through SerializedName, so the JSON names stay fixed even if these Java fields are renamed.
     */
    public class NodeInfo implements Serializable {

        /**
         * 节点id
         */
        @SerializedName("id")
        public Integer id;

        /**
         * 图片url
         */
        @SerializedName("url")
        public String url;

        /**
         * 节点类型
         */
        @SerializedName("type")
        public Integer type;

        /**
         * 图片宽度
         */
        @SerializedName("width")
        public Integer imageWidth;

        /**
         * 图片高度
         */
        @SerializedName("height")
        public Integer imageHeight;

        /**
         * 文件大小
         */
        @SerializedName("size")
        public Integer size;
    }
}
