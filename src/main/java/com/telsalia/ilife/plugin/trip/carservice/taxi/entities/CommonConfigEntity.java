/*
 * Holds the basic common configuration, copied from CommonConfigResponse by convert.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonConfigResponse;

public class CommonConfigEntity {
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

    /**
     * Returns null for a null response. The six values are copied as they are, so missing ones
     * stay null rather than getting a default, and the Integer fields must be null-checked before
     * unboxing.
     */
    public static CommonConfigEntity convert(CommonConfigResponse response) {
        if (response == null) {
            return null;
        }
        CommonConfigEntity entity = new CommonConfigEntity();
        entity.reservationMinTime = response.reservationMinTime;
        entity.reservationMaxDay = response.reservationMaxDay;
        entity.reportFrequency = response.reportFrequency;
        entity.pollingFrequency = response.pollingFrequency;
        entity.mapServiceUrl = response.mapServiceUrl;
        entity.servicePhone = response.servicePhone;
        return entity;
    }
}
