/*
 * Converts the response to an order call into the order id and pay type. When the server sent
 * credit details, it also builds a new WechateCreditEntity with four fields copied across; without
 * them wechatCredit stays null. A null response gives null.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.common.service.entities.WechateCreditEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.OrderCallingResponse;

public class OrderCallingEntity {
    public String orderId;
    public Integer payType;

    public WechateCreditEntity wechatCredit;

    public static OrderCallingEntity convert(OrderCallingResponse response) {
        if (response == null) {
            return null;
        }

        OrderCallingEntity entity = new OrderCallingEntity();
        entity.orderId = response.orderId;
        entity.payType = response.payType;
        if (response.wechatCredit != null) {
            entity.wechatCredit = new WechateCreditEntity();
            entity.wechatCredit.miniprogramBusinesstype = response.wechatCredit.miniprogramBusinesstype;
            entity.wechatCredit.status = response.wechatCredit.status;
            entity.wechatCredit.query = response.wechatCredit.query;
            entity.wechatCredit.payOrderId = response.wechatCredit.payOrderId;
        }

        return entity;
    }
}
