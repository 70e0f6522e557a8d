/*
 * Holds one booking-history record as plain public fields and maps it between two shapes. Two
 * convert overloads copy QueryKeyPassengerResponse booking entities field by field, one at a time
 * or as a list. A third overload turns a record into a TravelPlanItem with a one-entry order list,
 * so the trip-detail types can show it. No state is shared, and each call builds new objects.
 */
package com.telsalia.ilife.plugin.trip.service.entity;

import com.telsalia.ilife.plugin.trip.util.DateUtil;
import com.telsalia.ilife.protocol.trip.response.QueryKeyPassengerResponse;

import java.util.ArrayList;
import java.util.List;

public class BookingHistoryItem {

    public String serviceInfo;

    public long orderId;

    public long passengerId;

    public String userName;

    public String trainNumber;

    /**
     * Copied unchanged from the response; the SUBMIT_STATUS_* constants below give names to the
     * values 0, 1 and 2.
     */
    public int submitStatus;

    public String submitDesc;

    public long startTime;

    public String startStation;

    public long gmtModified;

    public String endStation;

    public long createdTime;

    public boolean isFinished;

    /**
     * Copies every field one to one, with no checks or defaults; a null entity throws
     * NullPointerException at the first read.
     */
    public static BookingHistoryItem convert(QueryKeyPassengerResponse.BookingOrderEntity entity) {
        BookingHistoryItem item = new BookingHistoryItem();
        item.createdTime = entity.createdTime;
        item.endStation = entity.endStation;
        item.orderId = entity.orderId;
        item.passengerId = entity.passengerId;
        item.serviceInfo = entity.serviceInfo;
        item.startStation = entity.startStation;
        item.startTime = entity.startTime;
        item.submitDesc = entity.submitDesc;
        item.submitStatus = entity.submitStatus;
        item.trainNumber = entity.trainNumber;
        item.userName = entity.userName;
        item.isFinished = entity.isFinished;
        item.gmtModified = entity.gmtModified;
        return item;
    }

    /**
     * The result list is presized to the input size and keeps input order. A null list throws
     * NullPointerException, while an empty one gives an empty list.
     */
    public static List<BookingHistoryItem> convert(List<QueryKeyPassengerResponse.BookingOrderEntity> entities) {
        List<BookingHistoryItem> items = new ArrayList<>(entities.size());
        for (QueryKeyPassengerResponse.BookingOrderEntity entity : entities) {
            items.add(convert(entity));
        }
        return items;
    }

    /**
     * 提交状态是失败,历史订单
     */
    public static final int SUBMIT_STATUS_FAIL = 0;

    /**
     * 提交状态是成功,历史订单
     */
    public static final int SUBMIT_STATUS_SUCCESS = 1;

    /**
     * 提交状态是已保存，正在为您预订，历史订单
     */
    public static final int SUBMIT_STATUS_SAVE = 2;

    /**
     * 将预订历史记录转化成行程详情 item
     *
     * @param item 预订历史记录
     * @return 行程详情
     */
    public static TravelPlanItem convert(BookingHistoryItem item) {
        // Reads only the argument. The result always carries exactly one
        // order entry, whose sequenceNo is the orderId as decimal text; for example, 1024 becomes
        // "1024".
        TravelPlanItem travelPlanItem = new TravelPlanItem();
        travelPlanItem.userName = item.userName;
        travelPlanItem.serviceInfo = item.serviceInfo;
        travelPlanItem.orderId = item.orderId;
        // The long id becomes decimal text, so 77 turns into "77". The fields isFinished,
        // gmtModified and createdTime are not carried over.
        travelPlanItem.passengerId = item.passengerId + "";
        travelPlanItem.submitStatus = item.submitStatus;
        TravelServiceBaseItem.OrderResponse orderResponse = new TravelServiceBaseItem.OrderResponse();
        orderResponse.trainNumber = item.trainNumber;
        // The date is kept twice: as text from DateUtil.formatYYMMDD for display, and as the raw
        // millisecond value beside it. The entry's own orderId stays at its default 0, since the
        // id is held on the plan item and in sequenceNo.
        orderResponse.startDate = DateUtil.formatYYMMDD(item.startTime);
        orderResponse.startDateMillis = item.startTime;
        orderResponse.startStation = item.startStation;
        orderResponse.endStation = item.endStation;
        orderResponse.sequenceNo = item.orderId + "";
        travelPlanItem.orderInfo = new ArrayList<>(1);
        travelPlanItem.orderInfo.add(orderResponse);
        return travelPlanItem;
    }
}
