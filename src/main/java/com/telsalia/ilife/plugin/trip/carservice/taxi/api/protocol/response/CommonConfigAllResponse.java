/*
 * Gson model for the full server configuration reply. It holds the timing settings for calling,
 * cancelled-order polling, regular polling and location reporting, along with reservation limits,
 * a price cap, a payment threshold, a service phone and a map service address.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * Every numeric setting is a primitive int, so a key the server omits reads as 0 and looks the
 * same as an explicit zero. Units differ between fields, some seconds and some minutes, so check
 * each one before comparing or converting.
 */
public class CommonConfigAllResponse implements DontObfuscateInterface {

    /**
     * callExpire : 0
     * callingPerHour : 0
     * cancelOrdered : 0
     * interval : 0
     * mapServiceUrl :
     * maxPrice : 0
     * pollingFrequency : 0
     * reportFrequency : 0
     * reservationMaxDay : 0
     * reservationMinTime : 0
     * servicePhone :
     * wxPaymentThreshold : 0
     */
    /** 启用官方微信代付阈值 */
    @SerializedName("wxPaymentThreshold")
    public int wxPaymentThreshold;
    /** 服务电话 */
    @SerializedName("servicePhone")
    public String servicePhone;
    /** 叫车 有效期，秒 */
    @SerializedName("callExpire")
    public int callExpire;
    /** 已取消叫车的轮询间隔、秒 */
    @SerializedName("cancelOrdered")
    public int cancelOrdered;
    /** 每小时叫车的阀值 */
    @SerializedName("callingPerHour")
    public int callingPerHour;
    /** 上报位置接口 时间间隔、秒 */
    @SerializedName("reportFrequency")
    public int reportFrequency;
    /** 预约叫车最小时间间隔、分钟 */
    @SerializedName("interval")
    public int interval;
    /**最大预估价及分界值 */
    @SerializedName("maxPrice")
    public int maxPrice;
    /**地图服务地址 */
    @SerializedName("mapServiceUrl")
    public String mapServiceUrl;
    /**轮询间隔、秒 */
    @SerializedName("pollingFrequency")
    public int pollingFrequency;
    /**预约叫车  最大跨越天数 */
    @SerializedName("reservationMaxDay")
    public int reservationMaxDay;
    /**预约叫车  最小时间间隔、分钟 */
    @SerializedName("reservationMinTime")
    public int reservationMinTime;
}
