/*
 * Gson model of a successful ad query, handed to Callback.onSuccess by AdAPI.requestAd when the
 * server code is 0. dataList holds AdData entries, each tagged with an ad type and holding a list
 * of Info entries. An Info bundles identity fields with MediaInfo for a self-served creative,
 * ThirdInfo for a third-party placement and AdMonitor for tracking URLs. The SerializedName keys
 * fix the JSON names, so Java fields can be renamed without changing parsing.
 */
package com.telsalia.android.ad.api;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Ad query response
 */
public class AdQueryResponse implements DontObfuscateInterface, Serializable {

    /**
     * Gson leaves this null when the JSON has no dataList key, so readers must check it before
     * indexing.
     */
    @SerializedName("dataList")
    public List<AdData> dataList;

    public class AdData implements DontObfuscateInterface, Serializable {
        /**
         * 广告类型，与查询字段保持一致
         */
        @SerializedName("adType")
        public int adType;
        @SerializedName("infos")
        public List<Info> infos;
    }


    public class Info implements DontObfuscateInterface, Serializable {
        @SerializedName("adId")
        public int adId;
        @SerializedName("adTypeId")
        public int adTypeId;
        @SerializedName("adName")
        public String adName;
        /**
         * 广告来源
         */
        @SerializedName("adSource")
        public String adSource;

        /**
         * 广告属性
         */
        @SerializedName("adAttr")
        public int adAttr;
        @SerializedName("mediaInfo")
        public MediaInfo mediaInfo;
        @SerializedName("thirdInfo")
        public ThirdInfo thirdInfo;
        @SerializedName("adMonitor")
        public AdMonitor adMonitor;
        /**
         * The field is boxed, so an absent key leaves it null rather than false, and unboxing it
         * directly would throw.
         */
        @SerializedName("isPreload")
        public Boolean isPreload;
    }


    /**
     * Describes a self-served creative: the media URL and size, the display duration, and the
     * trigger action with its target URL.
     */
    public class MediaInfo implements DontObfuscateInterface, Serializable {
        /**
         * 广告链接媒体类型
         */
        @SerializedName("mediaType")
        public int mediaType;

        /**
         * 媒体地址
         */
        @SerializedName("mediaUrl")
        public String mediaUrl;
        /**
         * 图片宽度
         */
        @SerializedName("width")
        public int width;
        /**
         * 图片高度
         */
        @SerializedName("height")
        public int height;
        /**
         * 广告展示时长
         */
        @SerializedName("durationTime")
        public int durationTime;
        /**
         * 广告触发动作
         */
        @SerializedName("action")
        public int action;
        /**
         * 触发动作对应的地址
         */
        @SerializedName("actionUrl")
        public String actionUrl;
    }


    /**
     * Names a placement on another ad network: provider selects the network, and providerId and
     * providerAdTypeId are string ids on that network.
     */
    public class ThirdInfo implements DontObfuscateInterface, Serializable {

        /**
         * 第三方类型
         */

        @SerializedName("provider")
        public int provider;

        /**
         * 第三方平台广告位ID
         */
        @SerializedName("providerId")
        public String providerId;
        /**
         * 第三方平台广告位类型ID
         */
        @SerializedName("providerAdTypeId")
        public String providerAdTypeId;
    }


    /**
     * Tracking URL lists for each stage, with the same keys as ActionReportRequest.MonitorObj plus
     * downloadAd and deepLinkUrl.
     */
    public class AdMonitor implements DontObfuscateInterface, Serializable {
        /**
         * 点击监测地址
         */
        @SerializedName("clickUrl")
        public List<String> clickUrl;

        /**
         * 展示监测地址
         */
        @SerializedName("monitorUrl")
        public List<String> monitorUrl;

        /**
         * 下载广告开始，唤起安装服务
         */
        @SerializedName("dnStart")
        public List<String> dnStart;

        /**
         * 下载广告成功
         */
        @SerializedName("dnSucc")
        public List<String> dnSucc;
        /**
         * 下载广告开始安装
         */
        @SerializedName("dnInstStart")
        public List<String> dnInstStart;
        /**
         * 下载广告安装成功
         */
        @SerializedName("dnInstSucc")
        public List<String> dnInstSucc;
        /**
         * 下载广告激活
         */
        @SerializedName("dnActive")
        public List<String> dnActive;

        /**
         * 跳转广告开始
         */
        @SerializedName("dpStart")
        public List<String> dpStart;
        /**
         * 跳转广告成功
         */
        @SerializedName("dpSucc")
        public List<String> dpSucc;
        /**
         * 跳转广告失败
         */
        @SerializedName("dpFail")
        public List<String> dpFail;

        @SerializedName("downloadAd")
        public int downloadAd=0;
        @SerializedName("deepLinkUrl")
        public String deepLinkUrl;
    }

}
