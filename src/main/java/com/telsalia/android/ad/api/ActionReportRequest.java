/*
 * Gson request body for the ad action report. AdAPI.reportAdAction fills it with platform 2,
 * appType 1, a device map keyed imei, mac, brand and userAgent, and a copied list of events. The
 * SerializedName values fix the JSON keys, so renaming a Java field leaves the wire format
 * unchanged. Each AdEvent describes one trigger for one ad, and its MonitorObj carries the
 * tracking URL lists for that event.
 */
package com.telsalia.android.ad.api;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Ad action report request
 */
public class ActionReportRequest implements DontObfuscateInterface {
    /**
     * 平台
     */
    @SerializedName("platform")
    public Integer platform;

    /**
     * App类型
     */
    @SerializedName("appType")
    public Integer appType;

    /**
     * 设备信息
     * 参数说明
     * imei imei号
     * mac mac地址
     * brand 机器安卓型号
     * userAgent userAgent
     */
    @SerializedName("deviceInfo")
    public Map<String, String> deviceInfo;

    /**
     * 上报事件
     */
    @SerializedName("events")
    public List<AdEvent> events;

    /**
     * One reported trigger. The boxed fields can be left null, whereas thirdType is a primitive
     * int and holds 0 when not set.
     */
    public static class AdEvent  implements DontObfuscateInterface, Serializable{
        /**
         * 广告ID
         */
        @SerializedName("adId")
        public Integer adId;
        /**
         * 广告类型ID
         */
        @SerializedName("adTypeId")
        public Integer adTypeId;
        /**
         * 广告类型
         */
        @SerializedName("adType")
        public Integer adType;

        /**
         * 列表类广告的位置
         */
        @SerializedName("adIndex")
        public Integer adIndex;
        /**
         * 触发事件类型
         */
        @SerializedName("triggerType")
        public Integer triggerType;

        /**
         * 点击或展示接口调用的时间戳
         */
        @SerializedName("triggerTime")
        public Long triggerTime;

        /**
         * 三方广告事件上报分类
         */
        @SerializedName("thirdType")
        public int thirdType;

        /**
         * 拓展字段
         */
        @SerializedName("extendMap")
        public Map<String, String> extendMap;

        /**
         * 监测类地址
         */
        @SerializedName("monitorObj")
        public MonitorObj monitorObj;


    }


    /**
     * Per-stage lists of tracking URLs covering click, show, the download and install stages, and
     * the deep-link start, success and fail stages. It uses the same list keys as
     * AdQueryResponse.AdMonitor but has no downloadAd or deepLinkUrl.
     */
    public static class MonitorObj implements DontObfuscateInterface, Serializable {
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
    }



}
