/*
 * Holds the full common configuration, copied field by field from CommonConfigAllResponse by
 * convert. It carries the same six fields as CommonConfigEntity plus six more numeric settings,
 * and none of them is checked or defaulted.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonConfigAllResponse;

public class CommonConfigAllEntity {
    /**
     * 最短可预约时间间隔
     */
    public Integer reservationMinTime;

    /**
     * 最大可提前呼叫的预约天数
     */
    public Integer reservationMaxDay;

    /**
     * 位置上报频度
     */
    public Integer reportFrequency;

    /**
     * 订单状态拉取频度
     */
    public Integer pollingFrequency;

    /**
     * 地图服务域名
     */
    public String mapServiceUrl;

    /**
     * 网约车客服电话号码
     */
    public String servicePhone;

    public Integer callExpire;
    public Integer wxPaymentThreshold;
    public Integer maxPrice;
    public Integer cancelOrdered;
    public Integer callingPerHour;
    public Integer interval;

    /**
     * Returns null for a null response. Values are copied as boxed Integers and Strings, so any
     * setting missing from the response stays null, and callers must check before unboxing.
     */
    public static CommonConfigAllEntity convert(CommonConfigAllResponse response) {
        if (response == null) {
            return null;
        }
        CommonConfigAllEntity entity = new CommonConfigAllEntity();
        entity.reservationMinTime = response.reservationMinTime;
        entity.reservationMaxDay = response.reservationMaxDay;
        entity.reportFrequency = response.reportFrequency;
        entity.pollingFrequency = response.pollingFrequency;
        entity.mapServiceUrl = response.mapServiceUrl;
        entity.servicePhone = response.servicePhone;
        entity.callExpire = response.callExpire;
        entity.wxPaymentThreshold = response.wxPaymentThreshold;
        entity.maxPrice = response.maxPrice;
        entity.cancelOrdered = response.cancelOrdered;
        entity.callingPerHour = response.callingPerHour;
        entity.interval = response.interval;
        return entity;
    }
}
