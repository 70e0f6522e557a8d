/*
 * Turns a trip-list server response into Parcelable objects that can be passed between Android
 * components: an aggregate of counts and totals, its trips, and each trip's tickets. The static
 * convert methods copy the protocol beans one level at a time, so the outer convert calls
 * UserTrip.convert for each trip, and that calls TripTicket.convert for each ticket. Each class
 * writes its fields to a Parcel in a fixed sequence. Its Parcel constructor must read them back in
 * exactly that sequence and type, because a Parcel carries no field names.
 */
package com.telsalia.ilife.plugin.bp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.protocol.trip.base.TicketInfoBean;
import com.telsalia.ilife.protocol.trip.base.UserTripInfoBean;
import com.telsalia.ilife.protocol.trip.response.TravelGetAllTravelResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the trip totals together with the converted trips, and convert or the Parcel constructor
 * sets its public fields directly.
 */
public class UserAllTripInfoEntity implements Parcelable {
    public int recordAllCount;
    public int allCount;
    public int typeCount;
    public float recordAllTime;
    public float recordAllMile;
    /**
     * The list starts out empty, so a newly built or converted object never holds a null list, but
     * after unparcelling it is whatever createTypedArrayList returns.
     */
    public List<UserTrip> userTripInfoList = new ArrayList<>();

    public static final int WIFI_TRAVEL_UPDATE = 15;

    /**
     * Copies the scalar totals, then converts each trip bean in order. A null trip list in the
     * response leaves userTripInfoList empty rather than null, and a null dataResponse throws
     * NullPointerException at the first field read.
     */
    public static UserAllTripInfoEntity convert(TravelGetAllTravelResponse.DataResponse dataResponse) {
        UserAllTripInfoEntity userAllTripInfoEntity = new UserAllTripInfoEntity();
        userAllTripInfoEntity.recordAllCount = dataResponse.recordAllCount;
        userAllTripInfoEntity.typeCount = dataResponse.typeCount;
        userAllTripInfoEntity.allCount = dataResponse.allCount;
        userAllTripInfoEntity.recordAllTime = dataResponse.recordAllTime;
        userAllTripInfoEntity.recordAllMile = dataResponse.recordAllMile;
        if (dataResponse.userTripInfoList != null) {
            for (UserTripInfoBean userTripInfoBean : dataResponse.userTripInfoList) {
                userAllTripInfoEntity.userTripInfoList.add(UserTrip.convert(userTripInfoBean));
            }
        }
        return userAllTripInfoEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must mirror the reads in UserAllTripInfoEntity(Parcel): three ints,
        // two floats, then the typed list. Swapping two writes of the same type would silently
        // swap their values, and a type mismatch would misread every later field.
        dest.writeInt(this.recordAllCount);
        dest.writeInt(this.allCount);
        dest.writeInt(this.typeCount);
        dest.writeFloat(this.recordAllTime);
        dest.writeFloat(this.recordAllMile);
        // writeTypedList hands each element to UserTrip.writeToParcel, so the other side can only
        // rebuild the list through UserTrip.CREATOR.
        dest.writeTypedList(this.userTripInfoList);
    }

    public UserAllTripInfoEntity() {
    }

    /**
     * CREATOR calls this constructor, which reads the fields in the same order writeToParcel wrote
     * them.
     */
    public UserAllTripInfoEntity(Parcel in) {
        this.recordAllCount = in.readInt();
        this.allCount = in.readInt();
        this.typeCount = in.readInt();
        this.recordAllTime = in.readFloat();
        this.recordAllMile = in.readFloat();
        // Replaces the default empty list with one rebuilt through UserTrip.CREATOR, and a list
        // that was written as null comes back as null.
        this.userTripInfoList = in.createTypedArrayList(UserTrip.CREATOR);
    }

    /**
     * The Parcelable contract requires this static field, and the framework looks it up by name to
     * rebuild instances.
     */
    public static final Creator<UserAllTripInfoEntity> CREATOR = new Creator<UserAllTripInfoEntity>() {
        @Override
        public UserAllTripInfoEntity createFromParcel(Parcel source) {
            return new UserAllTripInfoEntity(source);
        }

        @Override
        public UserAllTripInfoEntity[] newArray(int size) {
            return new UserAllTripInfoEntity[size];
        }
    };

    /**
     * Stands for one ticket within a trip, and every field is a string copied unchanged from
     * TicketInfoBean, null values included.
     */
    public static class TripTicket implements Parcelable {
        public String ticketId;//票号 主键id
        public String trip12306OrderId; //订单号
        public String passengerName; //乘车人
        public String carriageNo; //车厢号
        public String seatNo; //座位号
        public String seatType; //座位类型
        public String passengerType; //乘客类型
        public String passengerId; //乘坐人主键id

        /**
         * Copies the fields one by one with no validation, and a null bean throws
         * NullPointerException.
         */
        public static TripTicket convert(TicketInfoBean ticketInfoBean) {
            TripTicket ticket = new TripTicket();
            ticket.carriageNo = ticketInfoBean.carriageNo;
            ticket.passengerId = ticketInfoBean.passengerId;
            ticket.passengerName = ticketInfoBean.passengerName;
            ticket.passengerType = ticketInfoBean.passengerType;
            ticket.seatNo = ticketInfoBean.seatNo;
            ticket.seatType = ticketInfoBean.seatType;
            ticket.ticketId = ticketInfoBean.ticketId;
            ticket.trip12306OrderId = ticketInfoBean.trip12306OrderId;
            return ticket;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eight strings in the order the Parcel constructor reads them. writeString
            // accepts null and readString returns it, so null fields survive the round trip.
            dest.writeString(this.ticketId);
            dest.writeString(this.trip12306OrderId);
            dest.writeString(this.passengerName);
            dest.writeString(this.carriageNo);
            dest.writeString(this.seatNo);
            dest.writeString(this.seatType);
            dest.writeString(this.passengerType);
            dest.writeString(this.passengerId);
        }

        public TripTicket() {
        }

        public TripTicket(Parcel in) {
            this.ticketId = in.readString();
            this.trip12306OrderId = in.readString();
            this.passengerName = in.readString();
            this.carriageNo = in.readString();
            this.seatNo = in.readString();
            this.seatType = in.readString();
            this.passengerType = in.readString();
            this.passengerId = in.readString();
        }

        public static final Creator<TripTicket> CREATOR = new Creator<TripTicket>() {
            @Override
            public TripTicket createFromParcel(Parcel source) {
                return new TripTicket(source);
            }

            @Override
            public TripTicket[] newArray(int size) {
                return new TripTicket[size];
            }
        };
    }

    /**
     * Holds a single trip with its times, stations, status and tickets, and most of its values are
     * copied unchanged from UserTripInfoBean.
     */
    public static class UserTrip implements Parcelable {
        public int timestampStart;//开始的时间戳
        public int timestampEnd;//结束的时间
        public String hasWifi;//是否有wifi
        public int sourceType;//来源
        public String saveTime;//录入的时间
        public String startNameFlag;//开始的地标签
        public String endNameFlag;//结束的地点标签
        public int realStartTimestamp;//实际开始时间戳
        public int realArriveTimestamp;//实际到达时间戳
        public int executeStatus;//状态
        /**
         * Stays null when the source trip has no tickets, so code that reads it must check for
         * null, not only for an empty list.
         */
        public List<TripTicket> ticketInfoList;
        public String wicket;//检票口

        public String arriveName;//目的地名称
        public String startName;//开始站台名字
        public String travelId;//主键id
        public int pushFlag;
        public String account;//关联的帐号
        public float mile;//里程

        public float hours;//时间
        public String date;//日期
        public String trainNumber;//车次
        public String h5Url;//H5链接
        public boolean trueTrip;
        public long creatTime;
        public String secondTrainNumber;//第二张车次
        public String trainType;




        /**
         * A getter and setter pair for trueTrip, and convert fills the field through the setter.
         */
        public boolean isTrueTrip() {
            return trueTrip;
        }

        public void setTrueTrip(boolean trueTrip) {
            this.trueTrip = trueTrip;
        }

        /**
         * Copies each field from the bean. trueTrip, creatTime and secondTrainNumber are read
         * through the bean's getters and the rest are read directly.
         */
        public static UserTrip convert(UserTripInfoBean userTripInfoBean) {
            UserTrip trip = new UserTrip();
            trip.timestampStart = userTripInfoBean.timestampStart;
            trip.timestampEnd = userTripInfoBean.timestampEnd;
            trip.hasWifi = userTripInfoBean.hasWifi;
            trip.sourceType = userTripInfoBean.sourceType;
            trip.saveTime = userTripInfoBean.saveTime;
            trip.startNameFlag = userTripInfoBean.startNameFlag;
            trip.endNameFlag = userTripInfoBean.endNameFlag;
            trip.realStartTimestamp = userTripInfoBean.realStartTimestamp;
            trip.realArriveTimestamp = userTripInfoBean.realArriveTimestamp;
            trip.executeStatus = userTripInfoBean.executeStatus;
            // A bean with a null or empty ticket list leaves trip.ticketInfoList null. With two
            // tickets it becomes a list of two TripTicket copies in the same order, sized to the
            // source list up front.
            if (userTripInfoBean.ticketInfoList != null && userTripInfoBean.ticketInfoList.size() > 0) {
                trip.ticketInfoList = new ArrayList<>(userTripInfoBean.ticketInfoList.size());
                for (TicketInfoBean ticketInfoBean : userTripInfoBean.ticketInfoList) {
                    TripTicket tripTicket = TripTicket.convert(ticketInfoBean);
                    trip.ticketInfoList.add(tripTicket);
                }
            }
            trip.wicket = userTripInfoBean.wicket;
            trip.arriveName = userTripInfoBean.arriveName;
            trip.startName = userTripInfoBean.startName;
            trip.travelId = userTripInfoBean.travelId;
            trip.pushFlag = userTripInfoBean.pushFlag;
            trip.account = userTripInfoBean.account;
            trip.mile = userTripInfoBean.mile;
            trip.hours = userTripInfoBean.hours;
            trip.date = userTripInfoBean.date;
            trip.trainNumber = userTripInfoBean.trainNumber;
            trip.h5Url = userTripInfoBean.h5Url;
            trip.setTrueTrip(userTripInfoBean.isTrueTrip());
            trip.creatTime = userTripInfoBean.getCreatTime();
            trip.secondTrainNumber = userTripInfoBean.getSecondTrainNumber();
            trip.trainType = userTripInfoBean.trainType;
            return trip;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This field order is the wire format, so any new field must be written and read at
            // the same position both here and in UserTrip(Parcel).
            dest.writeInt(this.timestampStart);
            dest.writeInt(this.timestampEnd);
            dest.writeString(this.hasWifi);
            dest.writeInt(this.sourceType);
            dest.writeString(this.saveTime);
            dest.writeString(this.startNameFlag);
            dest.writeString(this.endNameFlag);
            dest.writeInt(this.realStartTimestamp);
            dest.writeInt(this.realArriveTimestamp);
            dest.writeInt(this.executeStatus);
            // Writes the ticket count and then each TripTicket, or a null marker when the list is
            // null, and createTypedArrayList turns that marker back into null.
            dest.writeTypedList(this.ticketInfoList);
            dest.writeString(this.wicket);
            dest.writeString(this.arriveName);
            dest.writeString(this.startName);
            dest.writeString(this.travelId);
            dest.writeInt(this.pushFlag);
            dest.writeString(this.account);
            dest.writeFloat(this.mile);
            dest.writeFloat(this.hours);
            dest.writeString(this.date);
            dest.writeString(this.trainNumber);
            dest.writeString(this.h5Url);
            // The boolean goes out as a single byte, 1 for true and 0 for false.
            dest.writeByte(this.trueTrip ? (byte) 1 : (byte) 0);
            dest.writeLong(this.creatTime);
            dest.writeString(this.secondTrainNumber);
            dest.writeString(this.trainType);
        }

        public UserTrip() {
        }

        public UserTrip(Parcel in) {
            this.timestampStart = in.readInt();
            this.timestampEnd = in.readInt();
            this.hasWifi = in.readString();
            this.sourceType = in.readInt();
            this.saveTime = in.readString();
            this.startNameFlag = in.readString();
            this.endNameFlag = in.readString();
            this.realStartTimestamp = in.readInt();
            this.realArriveTimestamp = in.readInt();
            this.executeStatus = in.readInt();
            this.ticketInfoList = in.createTypedArrayList(TripTicket.CREATOR);
            this.wicket = in.readString();
            this.arriveName = in.readString();
            this.startName = in.readString();
            this.travelId = in.readString();
            this.pushFlag = in.readInt();
            this.account = in.readString();
            this.mile = in.readFloat();
            this.hours = in.readFloat();
            this.date = in.readString();
            this.trainNumber = in.readString();
            this.h5Url = in.readString();
            // Any nonzero byte reads as true, which matches the 1 written for true.
            this.trueTrip = in.readByte() != 0;
            // Read as a long to match writeLong, because reading it as an int would shift every
            // field after it.
            this.creatTime = in.readLong();
            this.secondTrainNumber = in.readString();
            this.trainType = in.readString();
        }

        /**
         * createTypedArrayList in UserAllTripInfoEntity uses this to rebuild each trip.
         */
        public static final Creator<UserTrip> CREATOR = new Creator<UserTrip>() {
            @Override
            public UserTrip createFromParcel(Parcel source) {
                return new UserTrip(source);
            }

            @Override
            public UserTrip[] newArray(int size) {
                return new UserTrip[size];
            }
        };
    }
}
