/*
 * Gson model for the smaller configuration reply: the service phone, map address, short and
 * regular polling intervals, report interval and reservation limits. Its numbers are primitive
 * ints, so omitted values read as 0.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class CommonConfigResponse implements DontObfuscateInterface {
    /** 服务电话 */
    @SerializedName("servicePhone")
    public String servicePhone;
    /** 短轮询间隔、秒 */
    @SerializedName("shortPollingFrequency")
    public int shortPollingFrequency;
    /** 轮询间隔、秒 */
    @SerializedName("pollingFrequency")
    public int pollingFrequency;
    /** 上报位置接口 时间间隔、秒 */
    @SerializedName("reportFrequency")
    public int reportFrequency;
    /** 地图服务地址 */
    @SerializedName("mapServiceUrl")
    public String mapServiceUrl;
    /** 预约叫车  最大跨越天数 */
    @SerializedName("reservationMaxDay")
    public int reservationMaxDay;
    /** 预约叫车  最小时间间隔(分钟) */
    @SerializedName("reservationMinTime")
    public int reservationMinTime;
}
