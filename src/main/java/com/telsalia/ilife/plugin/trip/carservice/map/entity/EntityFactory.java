/*
 * Converts the cashier's order detail response into the trip module's order detail entity by
 * copying field by field. The top-level create fills the basic order and operations parts from the
 * response, and fills the detail part through OrderDetailConverter. Every converter here returns
 * null for null input. The two list helpers also return null for an empty list, so callers must
 * null-check each level. The last overload turns the entity's own coordinate pair into a Tencent
 * map LatLng.
 */
package com.telsalia.ilife.plugin.trip.carservice.map.entity;

import com.telsalia.ilife.common.carbooking.cashier.protocol.response.OrderDetailResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.convert.OrderDetailConverter;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class EntityFactory {

    public static OrderDetailEntity create(OrderDetailResponse result) {
        if (result == null) {
            return null;
        }
        OrderDetailEntity target = new OrderDetailEntity();
        target.basicOrder = create(result.basicOrder);
        target.operations = create(result.operations);
        target.orderInfo = OrderDetailConverter.convert(result.detailOrder);
        return target;
    }

    public static List<OrderDetailEntity.BasicOrderBean> createBasicOrders(List<OrderDetailResponse.BasicOrderBean> basicOrder) {
        // An empty input gives null, not an empty list. A null element becomes a null entry, so
        // the result keeps the input's size and order.
        if (basicOrder == null || basicOrder.isEmpty()) {
            return null;
        }
        List<OrderDetailEntity.BasicOrderBean> target = new ArrayList<>();
        for (OrderDetailResponse.BasicOrderBean one : basicOrder) {
            target.add(create(one));
        }
        return target;
    }

    public static List<OrderDetailEntity.OperationsBean> createOperations(List<OrderDetailResponse.OperationsBean> operations) {
        // Same rules as createBasicOrders: a null or empty input gives null, and each null element
        // maps to a null entry.
        if (operations == null || operations.isEmpty()) {
            return null;
        }
        List<OrderDetailEntity.OperationsBean> target = new ArrayList<>();
        for (OrderDetailResponse.OperationsBean one : operations) {
            target.add(create(one));
        }
        return target;
    }

    public static OrderDetailEntity.OperationsBean create(OrderDetailResponse.OperationsBean operation) {
        if (operation == null) {
            return null;
        }
        OrderDetailEntity.OperationsBean target = new OrderDetailEntity.OperationsBean();
        target.hasDelete = operation.hasDelete;
        target.hasPay = operation.hasPay;
        target.hasCancel = operation.hasCancel;
        return target;
    }

    public static OrderDetailEntity.BasicOrderBean create(OrderDetailResponse.BasicOrderBean order) {
        if (order == null) {
            return null;
        }
        // A shallow copy of sixteen fields. Fees, times and statuses pass through without
        // conversion, so the entity keeps the response's units and formats.
        OrderDetailEntity.BasicOrderBean target = new OrderDetailEntity.BasicOrderBean();
        target.orderId = order.orderId;
        target.orderNo = order.orderNo;
        target.title = order.title;
        target.platform = order.platform;
        target.merchantId = order.merchantId;
        target.merchantName = order.merchantName;
        target.merchantImg = order.merchantImg;
        target.subOrderStatus = order.subOrderStatus;
        target.subOrderStatusStr = order.subOrderStatusStr;
        target.totalFee = order.totalFee;
        target.createTime = order.createTime;
        target.payType = order.payType;
        target.realFee = order.realFee;
        target.payTime = order.payTime;
        target.discountFee = order.discountFee;
        target.commentStatus = order.commentStatus;
        return target;
    }

    public static LatLng create(OrderInfoEntity.LatLng latlng) {
        if (latlng == null) {
            return null;
        }
        // Latitude goes first, then longitude, matching the order of the LatLng constructor.
        return new LatLng(latlng.latitude, latlng.longitude);
    }
}
