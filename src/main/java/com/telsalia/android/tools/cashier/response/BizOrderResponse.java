/*
 * Gson model for the business part of an order in a list record, holding route names, times and
 * car level.
 */
package com.telsalia.android.tools.cashier.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * Same keys as DetailOrder.BizOrder except that it lacks requireLevelName and exactOrderStatus, so
 * those two are unavailable from list records.
 */
public class BizOrderResponse implements DontObfuscateInterface {
    /**
     * 精确接送 起点
     */
    @SerializedName("startName")
    public String startName;
    /**
     * 精确接送 终点
     */
    @SerializedName("endName")
    public String endName;
    /**
     * 1:小程序;0:app
     */
    @SerializedName("cancelType")
    public int cancelType;
    /**
     * 发车时间
     */
    @SerializedName("departureTime")
    public long departureTime;
    /**
     * 订单类型
     */
    @SerializedName("orderType")
    public int orderType;
    /**
     * 车辆等级
     */
    @SerializedName("requireLevel")
    public int requireLevel;
    /**
     * 车辆等级标题
     */
    @SerializedName("carName")
    public String carName;
}
