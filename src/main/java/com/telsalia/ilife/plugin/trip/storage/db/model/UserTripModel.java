/*
 * Parcelable trip record built from either of two server response beans, with nested ticket and
 * train-stop entities that are parcelable too. The factories turn second-based timestamps into
 * milliseconds and derive the duration and the delay. getEffectiveStartTime and
 * getEffectiveEndTime prefer the real times once they are positive. The constructor from a Parcel
 * must read fields in exactly the order writeToParcel writes them.
 */
package com.telsalia.ilife.plugin.trip.storage.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;
import com.telsalia.ilife.protocol.trip.response.TravelSaveTravelResponse;

import java.util.ArrayList;
import java.util.List;

public class UserTripModel implements Parcelable {
    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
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

    /**
     * Only fromGetResponse fills these three; fromSaveResponse leaves false and null.
     */
    private boolean isStop;
    private String stopTitle;
    private String stopText;

    /**
     * 旅程的唯一标识
     */
    public String travelId;

    /**
     * 车次名称
     */
    public String trainNumber;

    /**
     * 预计出发时间
     */
    public long startTime;
    /**
     * 预计到达时间
     */
    public long endTime;

    /**
     * 由出发与到达时间戳之差换算的分钟数
     */
    public int durationMinutes;

    /**
     * 预计开车时间
     */
    public long departureTimeMillis;
    public String startStation;
    public String endStation;
    /**
     * Filled by casting bean.mile to int, which drops any fraction.
     */
    public int miles;

    public String shareUrl;
    /**
     * The default of true only lasts until a factory runs; both set it to "1".equals(pushFlag), so
     * a null or other flag gives false.
     */
    public boolean pushEnabled = true;
    /**
     * Neither factory sets this; it only travels through the Parcel.
     */
    public boolean routeFlag;

    /**
     * 始发站发车ts（毫秒），
     * 小于等于0，表示未收到实际发车时间
     * 大于0，表示已经收到实际发车时间
     */
    public long realStartTime;
    /**
     * 到达站到站ts（毫秒），
     * 小于等于0，表示未收到实际到站时间
     * 大于0，表示已经收到实际到站时间
     */
    public long realEndTime;

    /**
     * 晚点时长
     */
    public long delayMillis = 0;

    /**
     * Null unless fromGetResponse sees a non-empty ticket list; fromSaveResponse never fills it.
     */
    public List<TripTicketEntity> tickets;

    /**
     * Example: realStartTime 0 returns the scheduled startTime; realStartTime 5000 returns 5000.
     */
    public long getEffectiveStartTime() {
        return realStartTime > 0 ? realStartTime : startTime;
    }

    public long getEffectiveEndTime() {
        return realEndTime > 0 ? realEndTime : endTime;
    }


    public static class TripTicketEntity implements Parcelable {
        public String ticketId;
        public String trip12306OrderId;
        //乘客姓名
        public String passengerName;
        //车厢号
        public String carriageNo;
        //座位号
        public String seatNo;
        //座位类型
        public String seatType;
        //乘客类型
        public String passengerType;

        public String passengerId;
        public String travelId;

        /**
         * Reads the nine strings in the same order writeToParcel writes them.
         */
        protected TripTicketEntity(Parcel in) {
            ticketId = in.readString();
            trip12306OrderId = in.readString();
            passengerName = in.readString();
            carriageNo = in.readString();
            seatNo = in.readString();
            seatType = in.readString();
            passengerType = in.readString();
            passengerId = in.readString();
            travelId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ticketId);
            dest.writeString(trip12306OrderId);
            dest.writeString(passengerName);
            dest.writeString(carriageNo);
            dest.writeString(seatNo);
            dest.writeString(seatType);
            dest.writeString(passengerType);
            dest.writeString(passengerId);
            dest.writeString(travelId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TripTicketEntity> CREATOR = new Creator<TripTicketEntity>() {
            @Override
            public TripTicketEntity createFromParcel(Parcel in) {
                return new TripTicketEntity(in);
            }

            @Override
            public TripTicketEntity[] newArray(int size) {
                return new TripTicketEntity[size];
            }
        };

        public TripTicketEntity() {

        }

        /**
         * Copies eight fields from the bean and leaves travelId null.
         */
        public static TripTicketEntity fromResponse(com.telsalia.ilife.protocol.trip.base.TicketInfoBean bean) {
            TripTicketEntity entity = new TripTicketEntity();
            entity.carriageNo = bean.carriageNo;
            entity.passengerId = bean.passengerId;
            entity.passengerName = bean.passengerName;
            entity.passengerType = bean.passengerType;
            entity.seatNo = bean.seatNo;
            entity.seatType = bean.seatType;
            entity.ticketId = bean.ticketId;
            entity.trip12306OrderId = bean.trip12306OrderId;
            return entity;
        }
    }

    /**
     * 晚点信息
     */
    public String arriveStatistics;

    /**
     * 检票口
     */
    public String wicket = "";

    /**
     * 车次节点数据
     */
    public List<TrainNodeEntity> trainNodes = null;

    /**
     * Not set by either factory here; only the Parcel path restores it.
     */
    public String account;


    public static class TrainNodeEntity implements Parcelable {
        public String name = "";//站台名称
        public String arriveTime = "";
        public String startTime = "";
        public String stopOverTime = "";// 停靠时间
        public int index = 0;
        public String nameFlag = "";
        public float miles = 0;
        /**
         * The schedule timestamps keep the bean's int values, while the real times below are
         * stored as milliseconds.
         */
        public int iArriveTimeStamp = 0;
        public int iStartTimeStamp = 0;
        public int iStopMin = 0;
        /**
         * 实际发车毫秒数
         */
        public long realStartMillis = 0;
        /**
         * 实际到站毫秒数
         */
        public long realArriveMillis = 0;
        public String cityName = "";

        /**
         * Returns null, not an empty list, when the input is null or empty. A null bean inside the
         * list becomes a null entry rather than being skipped.
         */
        public static List<TrainNodeEntity> fromScheduleList(List<com.telsalia.ilife.protocol.trip.response.TrainScheduleBean> list) {
            if (list == null || list.isEmpty()) {
                return null;
            }
            List<TrainNodeEntity> nodes = new ArrayList<>();
            for (com.telsalia.ilife.protocol.trip.response.TrainScheduleBean bean : list) {
                nodes.add(fromSchedule(bean));
            }
            return nodes;
        }

        private static TrainNodeEntity fromSchedule(com.telsalia.ilife.protocol.trip.response.TrainScheduleBean bean) {
            if (bean == null) {
                return null;
            }
            TrainNodeEntity entity = new TrainNodeEntity();
            entity.name = bean.name;
            entity.arriveTime = bean.arriveTime;
            entity.startTime = bean.startTime;
            entity.stopOverTime = bean.stopOverTime;
            entity.index = bean.index;
            entity.nameFlag = bean.nameFlag;
            entity.miles = bean.miles;
            entity.iArriveTimeStamp = bean.arriveTimeStamp;
            entity.iStartTimeStamp = bean.startTimeStamp;
            entity.iStopMin = bean.stopMin;
            // Multiplying by 1000L does the arithmetic in long. For example, 1,600,000,000 s
            // becomes 1,600,000,000,000 ms, which would not fit in an int.
            entity.realStartMillis = bean.realStartTimeStamp * 1000L;
            entity.realArriveMillis = bean.realArriveTimeStamp * 1000L;
            entity.cityName = bean.city;
            return entity;
        }

        /**
         * Field order here must mirror writeToParcel.
         */
        protected TrainNodeEntity(Parcel in) {
            name = in.readString();
            arriveTime = in.readString();
            startTime = in.readString();
            stopOverTime = in.readString();
            index = in.readInt();
            nameFlag = in.readString();
            miles = in.readFloat();
            iArriveTimeStamp = in.readInt();
            iStartTimeStamp = in.readInt();
            iStopMin = in.readInt();
            realStartMillis = in.readLong();
            realArriveMillis = in.readLong();
            cityName = in.readString();
        }

        public TrainNodeEntity() {

        }

        public static final Creator<TrainNodeEntity> CREATOR = new Creator<TrainNodeEntity>() {
            @Override
            public TrainNodeEntity createFromParcel(Parcel in) {
                return new TrainNodeEntity(in);
            }

            @Override
            public TrainNodeEntity[] newArray(int size) {
                return new TrainNodeEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(arriveTime);
            dest.writeString(startTime);
            dest.writeString(stopOverTime);
            dest.writeInt(index);
            dest.writeString(nameFlag);
            dest.writeFloat(miles);
            dest.writeInt(iArriveTimeStamp);
            dest.writeInt(iStartTimeStamp);
            dest.writeInt(iStopMin);
            dest.writeLong(realStartMillis);
            dest.writeLong(realArriveMillis);
            dest.writeString(cityName);
        }
    }


    public static UserTripModel fromGetResponse(TravelGetTravelByIDResponse.UserTripInfoBean bean) {
        if (bean == null) {
            return null;
        }
        UserTripModel model = new UserTripModel();
        model.travelId = bean.travelId;
        model.trainNumber = bean.trainNumber;
        // departureTimeMillis and startTime receive the same converted value.
        model.departureTimeMillis = bean.timestampStart * 1000L;
        model.startStation = bean.startName;
        model.endStation = bean.arriveName;
        model.startTime = bean.timestampStart * 1000L;
        model.endTime = bean.timestampEnd * 1000L;
        // The duration is computed in seconds and then integer-divided. For example, start 1000
        // and end 8230 give 7230 / 60 = 120 minutes, and the remaining 30 seconds are dropped.
        model.durationMinutes = (bean.timestampEnd - bean.timestampStart) / 60;
        model.miles = (int) bean.mile;
        model.pushEnabled = "1".equals(bean.pushFlag);
        model.shareUrl = bean.h5Url;
        model.account = bean.account;
        model.realStartTime = bean.realStartTimestamp * 1000L;
        model.realEndTime = bean.realArriveTimestamp * 1000L;
        // Delay is real start minus scheduled start. For example, 1,180,000 − 1,000,000 = 180,000
        // ms. It is negative for an early departure and 0 when no real start time is known.
        model.delayMillis = model.realStartTime > 0 ? model.realStartTime - model.startTime : 0;
        model.setStop(bean.isStop());
        model.setStopTitle(bean.getStopTitle());
        model.setStopText(bean.getStopText());

        // An empty or null ticket list leaves tickets null.
        if (bean.ticketInfoList != null && bean.ticketInfoList.size() > 0) {
            model.tickets = new ArrayList<>(bean.ticketInfoList.size());
            for (com.telsalia.ilife.protocol.trip.base.TicketInfoBean b : bean.ticketInfoList) {
                model.tickets.add(TripTicketEntity.fromResponse(b));
            }
        }

        model.wicket = bean.wicket;
        model.arriveStatistics = bean.arriveStatistics;//晚点信息
        return model;
    }

    /**
     * Same mapping as fromGetResponse, but without the stop fields, tickets and arriveStatistics.
     */
    public static UserTripModel fromSaveResponse(TravelSaveTravelResponse.UserTripInfoBean bean) {
        if (bean == null) {
            return null;
        }
        UserTripModel model = new UserTripModel();
        model.travelId = bean.travelId;
        model.trainNumber = bean.trainNumber;
        model.departureTimeMillis = bean.timestampStart * 1000L;
        model.startStation = bean.startName;
        model.endStation = bean.arriveName;
        model.startTime = bean.timestampStart * 1000L;
        model.endTime = bean.timestampEnd * 1000L;
        model.durationMinutes = (bean.timestampEnd - bean.timestampStart) / 60;
        model.miles = (int) bean.mile;
        model.pushEnabled = "1".equals(bean.pushFlag);
        model.shareUrl = bean.h5Url;
        model.account = bean.account;
        model.realStartTime = bean.realStartTimestamp * 1000L;
        model.realEndTime = bean.realArriveTimestamp * 1000L;
        model.delayMillis = model.realStartTime > 0 ? model.realStartTime - model.startTime : 0;
        model.wicket = bean.wicket;
        return model;
    }

    public UserTripModel() {

    }


    /**
     * arriveStatistics is not parceled, so it is null after a round trip.
     */
    protected UserTripModel(Parcel in) {
        travelId = in.readString();
        trainNumber = in.readString();
        departureTimeMillis = in.readLong();
        startStation = in.readString();
        endStation = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        durationMinutes = in.readInt();
        miles = in.readInt();
        shareUrl = in.readString();
        pushEnabled = in.readByte() != 0;
        routeFlag = in.readByte() != 0;
        realStartTime = in.readLong();
        realEndTime = in.readLong();
        delayMillis = in.readLong();
        // A null list written by writeTypedList comes back as null here.
        tickets = in.createTypedArrayList(TripTicketEntity.CREATOR);
        wicket = in.readString();
        account = in.readString();
        trainNodes = in.createTypedArrayList(TrainNodeEntity.CREATOR);
        // The writer only emits 0 or 1, so comparing with 1 matches the != 0 used for the other
        // flags.
        isStop = in.readByte() == 1;
        stopTitle = in.readString();
        stopText = in.readString();
    }

    public static final Creator<UserTripModel> CREATOR = new Creator<UserTripModel>() {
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
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(travelId);
        dest.writeString(trainNumber);
        dest.writeLong(departureTimeMillis);
        dest.writeString(startStation);
        dest.writeString(endStation);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(durationMinutes);
        dest.writeInt(miles);
        dest.writeString(shareUrl);
        dest.writeByte((byte) (pushEnabled ? 1 : 0));
        dest.writeByte((byte) (routeFlag ? 1 : 0));
        dest.writeLong(realStartTime);
        dest.writeLong(realEndTime);
        dest.writeLong(delayMillis);
        dest.writeTypedList(tickets);
        dest.writeString(wicket);
        dest.writeString(account);
        dest.writeTypedList(trainNodes);
        dest.writeByte((byte) (isStop ? 1 : 0));
        dest.writeString(stopTitle);
        dest.writeString(stopText);
    }
}
