/*
 * Holds one user's train trip: train numbers, stations, scheduled and actual times, tickets, stop
 * details, alert text and where the trip came from. It moves between Android components as a
 * Parcelable: writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. clone deep-copies the stop and ticket lists so a copy can be
 * edited without touching the original. toSimpleTripEntity reduces a trip to its timing and route
 * fields.
 */
package com.telsalia.ilife.common.service.entities.trip;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UserTripModel implements Parcelable, Cloneable {

    public static final String IS_STOP = "IS_STOP";

    public static final String STOP_TITLE = "STOP_TITLE";

    public static final String STOP_SUBTITLE = "STOP_SUBTITLE";

    /**
     * Values of sourceType. isNumberTicket does not test these; it looks only at the ticket list.
     */
    public final static int SOURCE_TYPE_NUMBER_TICKET_OLD = 4;
    public final static int SOURCE_TYPE_NUMBER_TICKET = 44;

    /**
     * These two values are the only ones that isWifiTrip, wifiTripCompleted and
     * wifiTripUnCompleted test against.
     */
    public final static int SOURCE_TYPE_WIFI_UNCOMPLETE = 15;
    public final static int SOURCE_TYPE_WIFI_COMPLETE = 16;

    public String tripId; // 行程ID
    public String trainNumber; // 车次、可能是两个车次拼起来的
    public long date; // 日期
    public String startStation; // 起点名称
    public String endStation; // 终点名称
    public long startTime; // 开始时间
    public long endTime; // 结束时间
    public int totalTime; // 该行程时间
    public int miles; // 路程
    public String shareUrl; // 分享链接
    /**
     * Defaults to true for trips built with the no-arg constructor; the Parcel constructor
     * overwrites it with the parcelled value.
     */
    public boolean isRemind = true; // 是否提醒
    public boolean isUpload; // 是否已上传服务器
    public String account; // 所属用户
    public long realStartTime; // 实际开始时间
    public long realEndTime; // 实际的结束时间
    public long delayTime = 0; // 晚点
    public List<TripTicketEntity> tripTicketEntityList; // 电子票信息
    public String wicket = ""; // 检票口
    @Deprecated
    public int executeStatus; // 执行状态
    /**
     * A null list survives a parcel round trip, because writeTypedList writes a null marker and
     * createTypedArrayList reads it back as null.
     */
    public List<TrainNodeEntity> vNode = null; // 站点详情信息
    public String arriveStatistics; // 站点正晚点信息
    public boolean isStop; // 异常信息流
    public String stopTitle; // 异常标题
    public String stopText; // 异常内容

    public long creatTime; // 获取到该行程时间
    public String secondTrainNumber;
    public String trainType;// 火车类型

    public List<TripActInfoEntity> actionInfos;//动作信息
    public String cityCode;//城市code travelport透传
    public String homeReminder;//travelport下发的提醒信息
    public List<TripRecommendEntity> recommendInfos;//travelport 推荐信息
    public int tripStatus;//travelport下发的行程状态
    public String jumpUrl;//travelport下发的行程跳转url
    public int sourceType;//行程来源type
    public boolean supportET;//判断是否白名单车次

    /**
     * Written with writeParcelable and read back with TripLocation's class loader.
     */
    public TripLocation locationInfo;

    public boolean isSupportET() {
        return supportET;
    }

    /**
     * Returns null, not an empty list, for a null or empty input, so callers must null-check. A
     * null element becomes a null entry.
     */
    public static ArrayList<SimpleTripEntity> toSimpleTripEntity(
            List<UserTripModel> tes) {
        if (tes == null || tes.isEmpty()) {
            return null;
        }
        ArrayList<SimpleTripEntity> stes = new ArrayList<SimpleTripEntity>();
        for (UserTripModel te : tes) {
            stes.add(UserTripModel.toSimpleTripEntity(te));
        }
        return stes;
    }

    /**
     * Copies only the route and timing fields. Tickets, stop nodes, alert text, source type and
     * share data are not carried over.
     */
    public static SimpleTripEntity toSimpleTripEntity(
            UserTripModel tripEntity) {
        if (tripEntity == null) {
            return null;
        }
        SimpleTripEntity simple = new SimpleTripEntity();
        simple.tripId = tripEntity.tripId;
        simple.trainNumber = tripEntity.trainNumber;
        simple.date = tripEntity.date;
        simple.startStation = tripEntity.startStation;
        simple.endStation = tripEntity.endStation;
        simple.startTime = tripEntity.startTime;
        simple.endTime = tripEntity.endTime;
        simple.totalTime = tripEntity.totalTime;
        simple.miles = tripEntity.miles;
        simple.realStartTime = tripEntity.realStartTime;
        simple.realEndTime = tripEntity.realEndTime;
        simple.delayTime = tripEntity.delayTime;

        return simple;
    }

    public String getStopTitle() {
        return stopTitle;
    }

    public void setStopTitle(String stopTitle) {
        this.stopTitle = stopTitle;
    }

    public String getStopText() {
        return stopText;
    }

    public void setStopText(String stopText) {
        this.stopText = stopText;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public boolean isShareSwitch() {
        return shareSwitch;
    }

    public void setShareSwitch(boolean shareSwitch) {
        this.shareSwitch = shareSwitch;
    }

    /**
     * Parcelled as a 1/0 byte just before locationInfo.
     */
    public boolean shareSwitch;//record 是否开启分享

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }


    /**
     * True when sourceType is 15 or 16, whether or not the Wi-Fi trip is complete.
     */
    public boolean isWifiTrip(){
        return sourceType==SOURCE_TYPE_WIFI_COMPLETE||sourceType==SOURCE_TYPE_WIFI_UNCOMPLETE ;
    }

    /**
     * 存储wifi上车的行程，含有跳转页面片段记录下来
     */
    public boolean wifiTripCompleted(){

        return sourceType== SOURCE_TYPE_WIFI_COMPLETE;
    }

    /**
     * 存储wifi上车得行程，无跳转页面片段
     * */
    public boolean wifiTripUnCompleted(){
        return sourceType== SOURCE_TYPE_WIFI_UNCOMPLETE;
    }

    public String getHomeReminder() {
        return homeReminder;
    }

    /**
     * True whenever at least one ticket entity is attached, whatever sourceType says.
     */
    public boolean isNumberTicket(){
        return this.tripTicketEntityList!=null&&!this.tripTicketEntityList.isEmpty() ;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(tripId);
        parcel.writeString(trainNumber);
        parcel.writeLong(date);
        parcel.writeString(startStation);
        parcel.writeString(endStation);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeInt(totalTime);
        parcel.writeInt(miles);
        parcel.writeString(shareUrl);
        // Booleans go out as one byte each, 1 or 0, and are read back as true for any non-zero
        // byte.
        parcel.writeByte((byte) (isRemind ? 1 : 0));
        parcel.writeByte((byte) (isUpload ? 1 : 0));
        parcel.writeString(account);
        parcel.writeLong(realStartTime);
        parcel.writeLong(realEndTime);
        parcel.writeLong(delayTime);
        parcel.writeTypedList(tripTicketEntityList);
        parcel.writeString(wicket);
        parcel.writeInt(executeStatus);

        parcel.writeTypedList(vNode);

        parcel.writeString(arriveStatistics);
        parcel.writeByte((byte) (isStop ? 1 : 0));
        parcel.writeString(stopTitle);
        parcel.writeString(stopText);
        parcel.writeLong(creatTime);

        parcel.writeString(secondTrainNumber);
        parcel.writeString(trainType);
        parcel.writeString(cityCode);
        parcel.writeString(homeReminder);
        parcel.writeInt(tripStatus);
        parcel.writeString(jumpUrl);
        parcel.writeInt(sourceType);
        parcel.writeByte((byte) (supportET ? 1 : 0));
        parcel.writeByte((byte) (shareSwitch ? 1 : 0));
        // The flags received are passed on so the nested location object is written with the same
        // flags.
        parcel.writeParcelable(locationInfo,arg1);
    }

    /**
     * Used by Parcel to rebuild single trips and arrays of trips from the constructor below.
     */
    public static final Parcelable.Creator<UserTripModel> CREATOR = new Parcelable.Creator<UserTripModel>() {
        @Override
        public UserTripModel createFromParcel(Parcel in) {
            return new UserTripModel(in);
        }

        @Override
        public UserTripModel[] newArray(int size) {
            return new UserTripModel[size];
        }
    };

    @Override
    public UserTripModel clone() {
        try {
            UserTripModel clone = (UserTripModel) super.clone();
            if (vNode != null && vNode.size() > 0) {
                clone.vNode=new ArrayList<TrainNodeEntity>(vNode.size());
                for (TrainNodeEntity node : vNode) {
                    clone.vNode.add(node.clone());
                }
            }
            if(tripTicketEntityList !=null&&tripTicketEntityList.size()>0){
                clone.tripTicketEntityList=new ArrayList<TripTicketEntity>(tripTicketEntityList.size());
                for (TripTicketEntity ticketEntity : tripTicketEntityList) {
                    clone.tripTicketEntityList.add(ticketEntity.clone());
                }
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot happen in practice, because the class implements Cloneable; it is wrapped so
            // callers need no checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Falls back to the scheduled time when no actual time is set. For example, realStartTime 0
     * and startTime 1000 give 1000.
     */
    public long getRealtimeStart() {
        return realStartTime <= 0 ? startTime : realStartTime;
    }

    public long getRealtimeEnd() {
        return realEndTime <= 0 ? endTime : realEndTime;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Field defaults such as
     * isRemind = true are overwritten here.
     */
    public UserTripModel(Parcel in) {
        tripId = in.readString();
        trainNumber = in.readString();
        date = in.readLong();
        startStation = in.readString();
        endStation = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        totalTime = in.readInt();
        miles = in.readInt();
        shareUrl = in.readString();
        isRemind = in.readByte() != 0;
        isUpload = in.readByte() != 0;
        account = in.readString();
        realStartTime = in.readLong();
        realEndTime = in.readLong();
        delayTime = in.readLong();
        tripTicketEntityList = in.createTypedArrayList(TripTicketEntity.CREATOR);
        wicket = in.readString();
        executeStatus = in.readInt();
        vNode = in.createTypedArrayList(TrainNodeEntity.CREATOR);

        arriveStatistics = in.readString();

        isStop = in.readByte() != 0;
        stopTitle = in.readString();
        stopText = in.readString();
        creatTime = in.readLong();

        secondTrainNumber = in.readString();
        trainType = in.readString();
        cityCode = in.readString();
        homeReminder = in.readString();
        tripStatus = in.readInt();
        jumpUrl = in.readString();
        sourceType=in.readInt();
        supportET = in.readByte() != 0;
        shareSwitch = in.readByte() != 0;
        locationInfo=in.readParcelable(TripLocation.class.getClassLoader());
    }

    /**
     * Joins the two train numbers, so "G1" and "G3" give "G1/G3". With a null or empty second
     * number, only trainNumber is returned, and that may itself be null.
     */
    public String getFullTrainNo() {
        if (TextUtils.isEmpty(secondTrainNumber)) {
            return trainNumber;
        }
        return trainNumber + "/" + secondTrainNumber;
    }

    /**
     * Leaves the field defaults in place: isRemind true, wicket "", delayTime 0, vNode null.
     */
    public UserTripModel() {

    }
}
