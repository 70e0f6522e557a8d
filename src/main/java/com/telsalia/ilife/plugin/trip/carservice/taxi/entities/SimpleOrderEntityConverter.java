/*
 * Converts the unfinished-order response into a list of the shared SimpleOrderEntity type. convert
 * walks the records and fills each entity's basic order, operations and business order through
 * three createFrom overloads. The compiler picks each overload from the type of the field passed
 * to it. Each overload copies fields one by one and returns null for a null part.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.common.service.entities.SimpleOrderEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.OrderUnfinishedResponse;

import java.util.ArrayList;
import java.util.List;

public class SimpleOrderEntityConverter {

    /**
     * Returns null when the response or its records are null, or when the records list is empty.
     * It returns an empty list, not null, when every record is null, because null records are
     * skipped rather than failing the whole call.
     */
    public static List<SimpleOrderEntity> convert(OrderUnfinishedResponse responses) {
        if (responses == null || responses.records == null || responses.records.isEmpty()) {
            return null;
        }

        List<SimpleOrderEntity> list = new ArrayList<>();
        for (OrderUnfinishedResponse.RecordsBean record : responses.records) {
            if (record == null) {
                continue;
            }
            SimpleOrderEntity entity = new SimpleOrderEntity();

            // Each part is converted on its own, so an entity can hold a null basic order,
            // operations or business order when that part is null in the record.
            entity.basicOrder = createFrom(record.basicOrder);
            entity.operations = createFrom(record.operations);
            entity.bizOrder = createFrom(record.bizOrder);

            list.add(entity);
        }

        return list;
    }

    public static SimpleOrderEntity.BizOrderEntity createFrom(OrderUnfinishedResponse.BizOrderBean bizOrder) {
        if (bizOrder == null) {
            return null;
        }

        SimpleOrderEntity.BizOrderEntity entity = new SimpleOrderEntity.BizOrderEntity();

        entity.departureTime = bizOrder.departureTime;
        entity.orderType = bizOrder.orderType;
        entity.requireLevel = bizOrder.requireLevel;
        entity.carName = bizOrder.carName;
        entity.startName = bizOrder.startName;
        entity.endName = bizOrder.endName;

        return entity;
    }

    /**
     * Only the delete, pay and cancel flags are copied.
     */
    public static SimpleOrderEntity.OperationsEntity createFrom(OrderUnfinishedResponse.OperationsBean operations) {
        if (operations == null) {
            return null;
        }

        SimpleOrderEntity.OperationsEntity entity = new SimpleOrderEntity.OperationsEntity();

        entity.hasDelete = operations.hasDelete;
        entity.hasPay = operations.hasPay;
        entity.hasCancel = operations.hasCancel;

        return entity;
    }

    /**
     * Copies twelve fields, including the status code with its display text, the total fee and the
     * pay type.
     */
    public static SimpleOrderEntity.BasicOrderEntity createFrom(OrderUnfinishedResponse.BasicOrderBean basicOrder) {
        if (basicOrder == null) {
            return null;
        }

        SimpleOrderEntity.BasicOrderEntity entity = new SimpleOrderEntity.BasicOrderEntity();

        entity.orderId = basicOrder.orderId;
        entity.orderNo = basicOrder.orderNo;
        entity.orderTitle = basicOrder.orderTitle;
        entity.platform = basicOrder.platform;
        entity.merchantId = basicOrder.merchantId;
        entity.merchantName = basicOrder.merchantName;
        entity.merchantImg = basicOrder.merchantImg;
        entity.subOrderStatus = basicOrder.subOrderStatus;
        entity.subOrderStatusStr = basicOrder.subOrderStatusStr;
        entity.totalFee = basicOrder.totalFee;
        entity.orderTime = basicOrder.orderTime;
        entity.payType = basicOrder.payType;

        return entity;
    }
}
