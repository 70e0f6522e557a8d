/*
 * Extends TravelServiceBaseItem with the details of an assisted-travel request, such as
 * disability, companions, guide dog, service level and submit status, and makes the whole object
 * Parcelable. Conversion from TravelServiceResponse.DataResponse first builds the one-entry order
 * list, which also sets orderId, and then copies the remaining fields. Parceling writes the
 * base-class fields first and then this class's fields. The Parcel constructor reads them back in
 * exactly that order, so both sides must change together.
 */
package com.telsalia.ilife.plugin.trip.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.protocol.trip.response.TravelServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class TravelPlanItem extends TravelServiceBaseItem implements Parcelable {

    public static final int NO = 0;

    public static final int HAS = 1;


    /**
     * 儿童
     */
    public static final int CHILDREN = 2;

    /**
     * 残疾人
     */
    public static final int DISABLED = 3;

    /**
     * 病人
     */
    public static final int SICK = 4;

    /**
     * 孕妇
     */
    public static final int PREGNANT = 5;

    public static final int NOT = 0;

    public static final int OLD = 1;

    public static final int YES = 1;


    /**
     * 残疾人类型
     */
    public int disabilityType;

    /**
     * 残疾类型详细信息
     */
    public String disabilityDesc;

    /**
     * 同行人数
     */
    public int togetherNum;

    /**
     * 同行人手机号
     */
    public String togetherPhone;

    /**
     * 是否携带导盲犬 1：是，0: 否
     */
    public int hasDog;

    /**
     * 服务等级
     */
    public String serviceInfo;

    /**
     * 乘客id
     */
    public String passengerId;

    public String content;

    public int submitStatus;

    /**
     * 是否有同行人(0没有 1有)
     */
    public int hasTperson;

    /**
     * Used by the convert methods and by BookingHistoryItem. Every field keeps its Java default
     * except the two the base class initialises: idType is 1 and isEdit is 0.
     */
    public TravelPlanItem() {
    }

    /**
     * 将 TravelServiceResponse 实体转化为 TravelPlanItem
     *
     * @param response 返回的数据实体
     * @return TravelPlanItem
     */
    public static TravelPlanItem convert(TravelServiceResponse.DataResponse response) {
        TravelPlanItem item = new TravelPlanItem();
        // Called first because it writes orderId onto item, and the new order entry copies that
        // id. submitStatus and isAddPassenger keep their defaults in this conversion.
        List<TravelServiceBaseItem.OrderResponse> orderResponses = convertOrder(response, item);
        item.hasDog = response.hasDog;
        item.passengerId = response.passengerId;
        item.serviceInfo = response.serviceInfo;
        item.disabilityDesc = response.disabilityDesc;
        item.disabilityType = response.disabilityType;
        item.idType = response.idType;
        item.loginId = response.loginId;
        item.idNumber = response.idNumber;
        item.userName = response.userName;
        item.mobile = response.mobile;
        item.content = response.content;
        item.togetherPhone = response.togetherPhone;
        item.togetherNum = response.togetherNum;
        item.hasTperson = response.hasTperson;
        item.orderInfo = orderResponses;
        return item;
    }

    /**
     * Takes the same steps as the base-class static convertOrder, which this method hides.
     * response.orderInfo must be non-null, or the first field read throws NullPointerException.
     * Each call returns a new list with exactly one entry.
     */
    public static List<TravelServiceBaseItem.OrderResponse> convertOrder(TravelServiceResponse.DataResponse response,
                                                                         TravelPlanItem item) {
        List<TravelServiceBaseItem.OrderResponse> orderResponseList = new ArrayList<>();
        TravelServiceBaseItem.OrderResponse orderResponse = new TravelServiceBaseItem.OrderResponse();
        TravelServiceResponse.OrderResponse order = response.orderInfo;
        // Sets the id on the item as a side effect, so a caller that ignores the returned list
        // still gets orderId filled.
        item.orderId = order.orderId;
        orderResponse.trainNumber = order.trainNumber;
        orderResponse.sequenceNo = order.sequenceNo;
        orderResponse.startStation = order.startStation;
        orderResponse.endStation = order.endStation;
        orderResponse.startDate = order.startDate;
        orderResponse.startDateMillis = order.startTime;
        orderResponse.orderId = item.orderId;
        orderResponseList.add(orderResponse);
        return orderResponseList;
    }

    @Override
    public String toString() {
        return "TravelPlanItem{" +
                "isAddPassenger=" + isAddPassenger +
                ", loginId='" + loginId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", idType=" + idType +
                ", idNumber='" + idNumber + '\'' +
                ", disabilityType=" + disabilityType +
                ", disabilityDesc='" + disabilityDesc + '\'' +
                ", togetherNum=" + togetherNum +
                ", togetherPhone='" + togetherPhone + '\'' +
                ", hasDog=" + hasDog +
                ", serviceInfo='" + serviceInfo + '\'' +
                ", passengerId='" + passengerId + '\'' +
                ", userName='" + userName + '\'' +
                ", hasTperson='" + hasTperson + '\'' +
                ", orderInfo=" + orderInfo +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first, because TravelPlanItem(Parcel) calls super(in)
        // before reading this class's fields. The ints and strings that follow must keep this
        // exact sequence.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.disabilityType);
        dest.writeString(this.disabilityDesc);
        dest.writeInt(this.togetherNum);
        dest.writeString(this.togetherPhone);
        dest.writeInt(this.hasDog);
        dest.writeString(this.serviceInfo);
        dest.writeString(this.passengerId);
        dest.writeString(this.content);
        dest.writeInt(this.submitStatus);
        dest.writeInt(this.hasTperson);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; a mismatch in order or type would shift
     * every later value.
     */
    public TravelPlanItem(Parcel in) {
        super(in);
        this.disabilityType = in.readInt();
        this.disabilityDesc = in.readString();
        this.togetherNum = in.readInt();
        this.togetherPhone = in.readString();
        this.hasDog = in.readInt();
        this.serviceInfo = in.readString();
        this.passengerId = in.readString();
        this.content = in.readString();
        this.submitStatus = in.readInt();
        this.hasTperson = in.readInt();
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a parcel. It hides the base
     * class's CREATOR, so unparcelling through this type yields a TravelPlanItem that keeps all
     * its extra fields.
     */
    public static final Parcelable.Creator<TravelPlanItem> CREATOR = new Parcelable.Creator<TravelPlanItem>() {
        @Override
        public TravelPlanItem createFromParcel(Parcel source) {
            return new TravelPlanItem(source);
        }

        @Override
        public TravelPlanItem[] newArray(int size) {
            return new TravelPlanItem[size];
        }
    };
}
