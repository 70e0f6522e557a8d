/*
 * Carries a passenger's identity and the order details of a trip-service entry, and is Parcelable
 * so it can be passed between Android components. Static convert builds it from a
 * TravelServiceResponse.DataResponse. The instance methods convertLostOrder and convertOrder later
 * merge a UserTripModel into the first element of orderInfo, creating a one-entry list through
 * addNewOrder when needed. The nested OrderResponse is the per-order record, parcelled as a typed
 * list inside the outer object. The merging code reads and changes only the first element of
 * orderInfo.
 */
package com.telsalia.ilife.plugin.trip.service.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.protocol.trip.response.TravelServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class TravelServiceBaseItem implements Parcelable {

    /**
     * 乘车人Id
     */
    public String loginId;

    /**
     * 乘车人手机号
     */
    public String mobile;

    /**
     * 证件类型
     */
    public int idType = 1;

    /**
     * 订单ID
     */
    public long orderId;

    /**
     * 证件号码
     */
    public String idNumber;

    /**
     * 用户姓名
     */
    public String userName;

    /**
     * 是否是添加的乘车人
     */
    public boolean isAddPassenger = false;


    /**
     * 是否可编辑 0不可编辑  1可编辑
     */
    public int isEdit = 0;

    /**
     * The converters here build it with exactly one entry. A null list and an empty list are
     * treated differently by convertLostOrder.
     */
    public List<OrderResponse> orderInfo;

    /**
     * 将 TravelServiceResponse 实体转化为 TravelServiceBaseItem
     *
     * @param response 返回的数据实体
     * @return TravelServiceBaseItem
     */
    public static TravelServiceBaseItem convert(TravelServiceResponse.DataResponse response) {
        TravelServiceBaseItem item = new TravelServiceBaseItem();
        // Called before the other copies because it sets item.orderId, which the new entry also
        // copies.
        List<OrderResponse> orderResponses = convertOrder(response, item);
        item.idType = response.idType;
        item.loginId = response.loginId;
        item.idNumber = response.idNumber;
        item.userName = response.userName;
        item.mobile = response.mobile;
        item.orderInfo = orderResponses;
        return item;
    }

    /**
     * response.orderInfo must be non-null. Each call returns a new one-element list, and the
     * element's orderId equals the one just set on item.
     */
    public static List<OrderResponse> convertOrder(TravelServiceResponse.DataResponse response,
                                                   TravelServiceBaseItem item) {
        List<OrderResponse> orderResponses = new ArrayList<>();
        OrderResponse orderResponse = new OrderResponse();
        TravelServiceResponse.OrderResponse order = response.orderInfo;
        item.orderId = order.orderId;
        orderResponse.trainNumber = order.trainNumber;
        orderResponse.sequenceNo = order.sequenceNo;
        orderResponse.startStation = order.startStation;
        orderResponse.endStation = order.endStation;
        orderResponse.startDate = order.startDate;
        orderResponse.startDateMillis = order.startTime;
        orderResponse.orderId = item.orderId;
        orderResponses.add(orderResponse);
        return orderResponses;
    }

    /**
     * Merges a trip model without overwriting existing route data. A null orderInfo gets a new
     * entry built from the model. A non-empty list gains the model's tripId only if its first
     * entry has none. An empty but non-null list is left as it is. After that, a non-empty
     * trip12306OrderId on the first ticket also clears isAddPassenger.
     */
    public void convertLostOrder(UserTripModel lostFoundEntityNew) {
        if (lostFoundEntityNew == null) {
            return;
        }
        if (this.orderInfo == null) {
            addNewOrder(lostFoundEntityNew);
        } else if (this.orderInfo != null && this.orderInfo.size() > 0) {
            OrderResponse orderResponse = this.orderInfo.get(0);
            if (lostFoundEntityNew != null && TextUtils.isEmpty(orderResponse.tripId)) {
                orderResponse.tripId = lostFoundEntityNew.tripId;
            }
        }
        List<TripTicketEntity> tripTicketEntityList = lostFoundEntityNew.tripTicketEntityList;
        if (tripTicketEntityList != null && tripTicketEntityList.size() > 0) {
            // Only the first ticket is consulted; any later tickets in the list are ignored.
            String trip12306OrderId = lostFoundEntityNew.tripTicketEntityList.get(0).trip12306OrderId;
                // An empty or null id leaves isAddPassenger unchanged rather than setting it to
                // true.
                if (!TextUtils.isEmpty(trip12306OrderId)) {
                    isAddPassenger = false;
                }

            if (!TextUtils.isEmpty(trip12306OrderId) && this.orderInfo != null && this.orderInfo.size() > 0) {
                // Overwritten only when the ticket's id is non-empty, so an existing sequence
                // number is kept otherwise.
                this.orderInfo.get(0).sequenceNo = trip12306OrderId;
            }
        }
    }

    /**
     * Replaces orderInfo with a new one-entry list, dropping any earlier entries. The new entry's
     * sequenceNo stays null and its orderId stays 0.
     */
    private void addNewOrder(UserTripModel lostFoundEntityNew) {
        List<OrderResponse> orderResponseList = new ArrayList<>();
        OrderResponse orderResponse = new OrderResponse();
        orderResponse.tripId = lostFoundEntityNew.tripId;
        orderResponse.trainNumber = lostFoundEntityNew.trainNumber;
        orderResponse.startStation = lostFoundEntityNew.startStation;
        orderResponse.endStation = lostFoundEntityNew.endStation;
        // startDate holds the raw millisecond value as decimal text: a startTime of 86400000 gives
        // "86400000", not a formatted date like the one BookingHistoryItem produces.
        orderResponse.startDate = lostFoundEntityNew.startTime + "";
        orderResponse.startDateMillis = lostFoundEntityNew.startTime;
        orderResponseList.add(orderResponse);
        this.orderInfo = orderResponseList;
    }

    /**
     * Unlike convertLostOrder, this overwrites the route fields and tripId of the first entry
     * without conditions, keeping only its sequenceNo and orderId. If orderInfo is null or empty,
     * it builds a new entry instead. A null model is ignored.
     */
    public void convertOrder(UserTripModel lostFoundEntityNew) {
        if (lostFoundEntityNew == null) {
            return;
        }

        if (orderInfo != null && orderInfo.size() > 0) {
            OrderResponse orderResponse = orderInfo.get(0);
            orderResponse.trainNumber = lostFoundEntityNew.trainNumber;
            orderResponse.startStation = lostFoundEntityNew.startStation;
            orderResponse.endStation = lostFoundEntityNew.endStation;
            orderResponse.tripId = lostFoundEntityNew.tripId;
            orderResponse.startDate = lostFoundEntityNew.startTime + "";
            orderResponse.startDateMillis = lostFoundEntityNew.startTime;
        } else {
            addNewOrder(lostFoundEntityNew);
        }
    }


    /**
     * One order of the trip; it is Parcelable so the outer writeTypedList and createTypedArrayList
     * calls can store a list of them.
     */
    public static class OrderResponse implements Parcelable {

        /**
         * 车次
         */
        public String trainNumber;

        /**
         * 订单号
         */
        public String sequenceNo;

        /**
         * 开始车站
         */
        public String startStation;

        /**
         * 结束车站
         */
        public String endStation;

        /**
         * 开始日期
         */
        public String startDate;

        /**
         * 开车时间
         */
        public long startDateMillis;

        public long orderId;

        /**
         * 行程id
         */
        public String tripId;

        @Override
        public String toString() {
            // Prints only the five text fields; startDateMillis, orderId and tripId are left out.
            return "OrderResponse{" +
                    "trainNumber='" + trainNumber + '\'' +
                    ", sequenceNo='" + sequenceNo + '\'' +
                    ", startStation='" + startStation + '\'' +
                    ", endStation='" + endStation + '\'' +
                    ", startDate='" + startDate + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match OrderResponse(Parcel) exactly, since a parcel
            // carries no field names.
            dest.writeString(this.trainNumber);
            dest.writeString(this.sequenceNo);
            dest.writeString(this.startStation);
            dest.writeString(this.endStation);
            dest.writeString(this.startDate);
            dest.writeLong(this.startDateMillis);
            dest.writeLong(this.orderId);
            dest.writeString(this.tripId);
        }

        public OrderResponse() {
        }

        public OrderResponse(Parcel in) {
            this.trainNumber = in.readString();
            this.sequenceNo = in.readString();
            this.startStation = in.readString();
            this.endStation = in.readString();
            this.startDate = in.readString();
            this.startDateMillis = in.readLong();
            this.orderId = in.readLong();
            this.tripId = in.readString();
        }

        /**
         * Passed to createTypedArrayList in the outer Parcel constructor to rebuild each list
         * element.
         */
        public static final Creator<OrderResponse> CREATOR = new Creator<OrderResponse>() {
            @Override
            public OrderResponse createFromParcel(Parcel source) {
                return new OrderResponse(source);
            }

            @Override
            public OrderResponse[] newArray(int size) {
                return new OrderResponse[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loginId);
        dest.writeString(this.mobile);
        dest.writeInt(this.idType);
        dest.writeLong(this.orderId);
        dest.writeString(this.idNumber);
        dest.writeString(this.userName);
        // The boolean is stored as one byte, 1 for true and 0 for false, and any non-zero byte is
        // read back as true.
        dest.writeByte(this.isAddPassenger ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isEdit);
        // writeTypedList also records a null list, and createTypedArrayList reads it back as null,
        // so an item with no orders keeps a null orderInfo after a round trip.
        dest.writeTypedList(this.orderInfo);
    }

    public TravelServiceBaseItem() {
    }

    /**
     * Reads in the same order writeToParcel writes. Subclasses call this first and then read their
     * own fields after it.
     */
    public TravelServiceBaseItem(Parcel in) {
        this.loginId = in.readString();
        this.mobile = in.readString();
        this.idType = in.readInt();
        this.orderId = in.readLong();
        this.idNumber = in.readString();
        this.userName = in.readString();
        this.isAddPassenger = in.readByte() != 0;
        this.isEdit = in.readInt();
        this.orderInfo = in.createTypedArrayList(OrderResponse.CREATOR);
    }

    public static final Creator<TravelServiceBaseItem> CREATOR = new Creator<TravelServiceBaseItem>() {
        @Override
        public TravelServiceBaseItem createFromParcel(Parcel source) {
            return new TravelServiceBaseItem(source);
        }

        @Override
        public TravelServiceBaseItem[] newArray(int size) {
            return new TravelServiceBaseItem[size];
        }
    };

    /**
     * Plain accessors over the public fields; they add no checks, so writing a field directly has
     * the same effect.
     */
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public List<OrderResponse> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(List<OrderResponse> orderInfo) {
        this.orderInfo = orderInfo;
    }
}
