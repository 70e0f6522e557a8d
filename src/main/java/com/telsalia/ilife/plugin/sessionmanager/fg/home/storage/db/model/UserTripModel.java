/*
 * Builds an in-memory record of one train trip from several server response shapes, turns it into
 * SimpleTripEntity summaries, and carries it across Android Parcels and clones. The static
 * factories copy response fields and multiply second-based timestamps by 1000 to get milliseconds.
 * The list factories return null rather than an empty list when their input is null or empty. The
 * nested ticket and schedule-node types follow the same pattern and sit inside the trip as lists.
 * Writing to and reading from a Parcel must use the same field order, and clone goes through
 * deepCopy so non-empty ticket and node lists are copied rather than shared.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.service.entities.SimpleTripEntity;
import com.telsalia.ilife.protocol.trip.base.TicketInfoBean;
import com.telsalia.ilife.protocol.trip.base.UserTripInfoBean;
import com.telsalia.ilife.protocol.trip.response.TrainGetTrainInfoByCZIDResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetActionResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;
import com.telsalia.ilife.protocol.trip.response.TrainScheduleBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimeUtils;

public class UserTripModel implements Parcelable, Cloneable{

    /**
     * Returns deepCopy instead of a plain field copy, so a cloned trip gets its own ticket and
     * node entries; deepCopy rethrows any CloneNotSupportedException as a RuntimeException, so
     * this declared exception never actually escapes.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    public String travelId;
    public String trainNumber;
    /**
     * travelDate, startTime and endTime are epoch milliseconds, because every factory multiplies
     * the source seconds by 1000; fromTravelDetail and fromTrainInfo also pass the start through
     * TimeUtils.getDatePart before storing travelDate.
     */
    public long travelDate;
    public long startTime;
    public long endTime;
    /**
     * A real time of 0 or less means no actual time was reported; getActualStartTime and
     * getActualEndTime then fall back to the scheduled value.
     */
    public long realStartTime;
    public long realEndTime;
    /**
     * Milliseconds by which the real departure differs from the scheduled one; 0 when there is no
     * real start, and negative when the train left early.
     */
    public long delayTime;

    public int durationMinutes;
    public int miles;

    public String startStation;
    public String endStation;

    public String shareUrl;

    /**
     * Defaults to true, so a trip built by the bare constructor or by the status-2 branch of
     * fromTripInfoListWithStatus reports push as enabled.
     */
    public boolean pushEnabled = true;

    public boolean printed;

    public int executeStatus;

    public List<TripTicketEntity> tickets;

    /**
     * Starts as an empty string, but the factories overwrite it with the source value, which may
     * be null.
     */
    public String wicket = "";

    public int ticketStatus;

    /**
     * Only fromTravelDetail fills this; the other factories leave it null.
     */
    public List<TrainNodeEntity> trainNodes = null;
    /**
     * Only fromTripInfo sets this.
     */
    public String account;

    public List<TravelGetActionResponse.ActionInfo> actions; //操作列表

    /**
     * These stop fields are private with accessors, but they are parcelled and cloned just like
     * the public fields.
     */
    private boolean isStop;
    private String stopTitle;
    private String stopText;
    private String jumpUrl;

    /**
     * Uses the reported departure when it is positive, otherwise the scheduled one; for example,
     * realStartTime 0 and startTime 1,700,000,000,000 return 1,700,000,000,000.
     */
    public long getActualStartTime() {
        if (realStartTime > 0) {
            return realStartTime;
        } else {
            return startTime;
        }
    }

    /**
     * Same fallback for arrival: realEndTime when it is positive, otherwise endTime.
     */
    public long getActualEndTime() {
        if (realEndTime > 0) {
            return realEndTime;
        } else {
            return endTime;
        }
    }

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

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public UserTripModel() {
    }

    /**
     * Returns null for a null response. A response whose userTripInfo is null still yields a trip,
     * with only trainNodes filled and every other field at its default.
     */
    public static UserTripModel fromTravelDetail(TravelGetTravelByIDResponse.DataResponse response) {
        UserTripModel model = null;
        if (response != null) {
            model = new UserTripModel();
            TravelGetTravelByIDResponse.UserTripInfoBean info = response.userTripInfo;
            if (info != null) {
                model.travelId = info.travelId;
                model.trainNumber = info.trainNumber;
                // Multiplying by 1000L makes the arithmetic long, so second values convert to
                // milliseconds without int overflow; getTimeInMillis of the getDatePart result
                // becomes travelDate.
                model.travelDate = TimeUtils.getDatePart(info.timestampStart * 1000L).getTimeInMillis();
                model.startStation = info.startName;
                model.endStation = info.arriveName;
                model.startTime = info.timestampStart * 1000L;
                model.endTime = info.timestampEnd * 1000L;
                // The product is cast to int and truncated toward zero; for example, 2 hours gives
                // 120 minutes.
                model.durationMinutes = (int)(info.hours * 60);
                model.miles = (int)info.mile;
                // Push is on only when pushFlag is exactly the string "1"; null or any other text
                // gives false.
                model.pushEnabled = "1".equals(info.pushFlag);
                model.shareUrl = info.h5Url;
                model.realStartTime = info.realStartTimestamp * 1000L;
                model.realEndTime = info.realArriveTimestamp * 1000L;
                // For example, startTime 1,700,000,000,000 and realStartTime 1,700,000,300,000
                // give 300,000 ms (5 minutes late). When the real start is 0 the delay is 0, not
                // minus the whole scheduled time.
                model.delayTime = (model.realStartTime > 0) ? model.realStartTime - model.startTime : 0;
                model.tickets = TripTicketEntity.fromTravelTickets(info.ticketInfoList);
                model.wicket = info.wicket;
                model.setStop(info.isStop());
                model.setStopTitle(info.getStopTitle());
                model.setStopText(info.getStopText());
            }
            // Set outside the info check, so schedule nodes are parsed even when userTripInfo is
            // missing; a null or empty schedule leaves trainNodes null.
            model.trainNodes = TrainNodeEntity.fromTrainSchedules(response.trainSchedule);
        }
        return model;
    }

    /**
     * Returns null, not an empty list, for null or empty input; a null element becomes a null
     * entry because toSimpleTrip returns null for it.
     */
    public static ArrayList<SimpleTripEntity> toSimpleTrips(List<UserTripModel> userTripModels) {
        ArrayList<SimpleTripEntity> entities = null;
        if (userTripModels != null && !userTripModels.isEmpty()) {
            entities = new ArrayList<>();
            for (UserTripModel model : userTripModels) {
                entities.add(toSimpleTrip(model));
            }
        }
        return entities;
    }

    /**
     * Copies the summary fields into a new entity: travelDate becomes recordTime and delayTime
     * becomes extraTime. Tickets, nodes, shareUrl and the stop fields are not carried over.
     */
    public static SimpleTripEntity toSimpleTrip(UserTripModel model) {
        SimpleTripEntity entity = null;
        if (model != null) {
            entity = new SimpleTripEntity();
            entity.tripId = model.travelId;
            entity.trainNumber = model.trainNumber;
            entity.recordTime = model.travelDate;
            entity.startStation = model.startStation;
            entity.endStation = model.endStation;
            entity.startTime = model.startTime;
            entity.endTime = model.endTime;
            entity.trainType = model.durationMinutes;
            entity.miles = model.miles;
            entity.realStartTime = model.realStartTime;
            entity.realEndTime = model.realEndTime;
            entity.extraTime = model.delayTime;
        }
        return entity;
    }

    /**
     * Builds a lighter trip with no real times, so delayTime stays 0 and the actual-time getters
     * fall back to the schedule; push is on only when pushFlag equals 1.
     */
    public static UserTripModel fromTrainInfo(TrainGetTrainInfoByCZIDResponse.TrainInfoBean info) {
        UserTripModel model = null;
        if (info != null) {
            model = new UserTripModel();
            model.travelDate = TimeUtils.getDatePart(info.startTimeStamp * 1000L).getTimeInMillis();
            model.trainNumber = info.trainNumber;
            model.startStation = info.firstStation;
            model.endStation = info.lastStation;
            model.durationMinutes = (int) info.minutes;
            model.miles = (int) info.miles;
            model.pushEnabled = info.pushFlag == 1;
            model.travelId = info.travelId;
            model.startTime = info.startTimeStamp * 1000L;
            model.endTime = info.arriveTimeStamp * 1000L;
        }
        return model;
    }

    /**
     * Returns null for null or empty input; a null bean becomes a null entry, because fromTripInfo
     * returns null for it.
     */
    public static List<UserTripModel> fromTripInfoList(List<UserTripInfoBean> tripInfoBeans) {
        List<UserTripModel> models = null;
        if (tripInfoBeans != null && !tripInfoBeans.isEmpty()) {
            models = new ArrayList<>();
            for (UserTripInfoBean tripInfoBean : tripInfoBeans) {
                models.add(fromTripInfo(tripInfoBean));
            }
        }
        return models;
    }

    /**
     * Each element must be non-null, because executeStatus is read from it directly. Status-2
     * trips keep the constructor defaults, such as pushEnabled true and wicket "", in every field
     * except the two it copies.
     */
    public static List<UserTripModel> fromTripInfoListWithStatus(List<UserTripInfoBean> tripInfoBeans) {
        List<UserTripModel> models = null;
        if (tripInfoBeans != null && !tripInfoBeans.isEmpty()) {
            models = new ArrayList<>();
            for (UserTripInfoBean tripInfoBean : tripInfoBeans) {
                // 状态为2时只保留行程ID和状态
                if (tripInfoBean.executeStatus == 2) {
                    UserTripModel model = new UserTripModel();
                    model.travelId = tripInfoBean.travelId;
                    model.executeStatus = tripInfoBean.executeStatus;
                    models.add(model);
                } else {
                    models.add(fromTripInfo(tripInfoBean));
                }

            }
        }
        return models;
    }

    /**
     * The broadest mapping: it also copies account, the jump URL, the execute status and each
     * ticket's travelId. Returns null for null info.
     */
    public static UserTripModel fromTripInfo(UserTripInfoBean info) {
        UserTripModel model = null;
        if (info != null) {
            model = new UserTripModel();
            model.travelId = info.travelId;
            model.trainNumber = info.trainNumber;
            model.travelDate = info.timestampStart * 1000L;
            model.startStation = info.startName;
            model.endStation = info.arriveName;
            // The 1000L widens to long; the timestamps are int here (the minute calculation below
            // is stored without a cast), and present-day second values times an int 1000 would
            // overflow.
            model.startTime = info.timestampStart * 1000L;
            model.endTime = info.timestampEnd * 1000L;
            // Integer division on seconds; for example, timestamps 1,700,000,000 and 1,700,007,290
            // differ by 7,290 s, giving 121 minutes with the leftover 30 s dropped.
            model.durationMinutes = (info.timestampEnd - info.timestampStart) / 60;
            model.miles = (int) info.mile;
            model.pushEnabled = info.pushFlag == 1;
            model.shareUrl = info.h5Url;
            model.account = info.account;
            model.realStartTime = info.realStartTimestamp * 1000L;
            model.realEndTime = info.realArriveTimestamp * 1000L;
            model.delayTime = (model.realStartTime > 0) ? model.realStartTime - model.startTime : 0;

            model.executeStatus = info.executeStatus;

            model.setStop(info.isStop());
            model.setStopTitle(info.getStopTitle());
            model.setStopText(info.getStopText());
            model.setJumpUrl(info.getJumpUrl());

            // tickets stays null when the source list is null or empty; otherwise each bean goes
            // through fromTicketInfo, so every bean must be non-null.
            if (info.ticketInfoList != null && info.ticketInfoList.size() > 0) {
                model.tickets = new ArrayList<>(info.ticketInfoList.size());
                for (TicketInfoBean bean : info.ticketInfoList) {
                    model.tickets.add(TripTicketEntity.fromTicketInfo(bean));
                }
            }
            model.wicket = info.wicket;
        }
        return model;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field names, so
     * a field added to one method must be added at the same position in the other, or every later
     * value is misread.
     */
    protected UserTripModel(Parcel in) {
        travelId = in.readString();
        trainNumber = in.readString();
        travelDate = in.readLong();
        startStation = in.readString();
        endStation = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        durationMinutes = in.readInt();
        miles = in.readInt();
        shareUrl = in.readString();
        // Booleans travel as a single byte, with 1 for true and 0 for false.
        pushEnabled = in.readByte() != 0;
        printed = in.readByte() != 0;
        // Nested lists are rebuilt with each nested type's CREATOR, matching writeTypedList in
        // writeToParcel.
        tickets = in.createTypedArrayList(TripTicketEntity.CREATOR);
        wicket = in.readString();
        trainNodes = in.createTypedArrayList(TrainNodeEntity.CREATOR);
        ticketStatus = in.readInt();
        realStartTime = in.readLong();
        realEndTime = in.readLong();
        delayTime = in.readLong();
        isStop = in.readByte() == 1;
        stopTitle = in.readString();
        stopText = in.readString();
        executeStatus = in.readInt();
        account = in.readString();
        jumpUrl = in.readString();
    }

    /**
     * This sequence is the wire format the Parcel constructor reads back; keep the two in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(travelId);
        dest.writeString(trainNumber);
        dest.writeLong(travelDate);
        dest.writeString(startStation);
        dest.writeString(endStation);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(durationMinutes);
        dest.writeInt(miles);
        dest.writeString(shareUrl);
        dest.writeByte((byte) (pushEnabled ? 1 : 0));
        dest.writeByte((byte) (printed ? 1 : 0));
        dest.writeTypedList(tickets);
        dest.writeString(wicket);
        dest.writeTypedList(trainNodes);
        dest.writeInt(ticketStatus);
        dest.writeLong(realStartTime);
        dest.writeLong(realEndTime);
        dest.writeLong(delayTime);
        dest.writeByte((byte) (isStop ? 1 : 0));
        dest.writeString(stopTitle);
        dest.writeString(stopText);
        dest.writeInt(executeStatus);
        dest.writeString(account);
        dest.writeString(jumpUrl);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static CREATOR field to rebuild trips from a Parcel, for example from
     * Bundle or Intent extras.
     */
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

    /**
     * One passenger ticket within a trip, parcelled with the same fixed field order; clone returns
     * deepCopy.
     */
    public static class TripTicketEntity implements Parcelable,Cloneable {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return deepCopy();
        }

        public String ticketId;
        public String trip12306OrderId;
        public String passengerName;
        public String carriageNo;
        public String seatNo;
        public String seatType;
        public String passengerType;
        public String passengerId;
        public String travelId;

        public TripTicketEntity() {
        }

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

        /**
         * Tickets match only when the other's travelId and ticketId are both non-null and equal to
         * this one's. If either is null the result is false, even when the other object is this
         * one.
         */
        @Override
        public boolean equals(Object o) {
            boolean equals = false;
            if (o instanceof TripTicketEntity) {
                TripTicketEntity entity = (TripTicketEntity) o;
                if (entity.travelId != null && entity.travelId.equals(travelId) &&
                        entity.ticketId != null && entity.ticketId.equals(ticketId)) {
                    equals = true;
                }
            }
            return equals;
        }

        /**
         * Returns null for null or empty input; every bean must be non-null, since its fields are
         * read without a check.
         */
        public static List<TripTicketEntity> fromTravelTickets(List<TicketInfoBean> ticketInfoBeans) {
            ArrayList<TripTicketEntity> entities = null;
            if (ticketInfoBeans != null && ticketInfoBeans.size() > 0) {
                entities = new ArrayList<>(ticketInfoBeans.size());
                for (TicketInfoBean bean : ticketInfoBeans) {
                    TripTicketEntity entity = new TripTicketEntity();
                    entity.carriageNo = bean.carriageNo;
                    entity.passengerId = bean.passengerId;
                    entity.passengerName = bean.passengerName;
                    entity.passengerType = bean.passengerType;
                    entity.seatNo = bean.seatNo;
                    entity.seatType = bean.seatType;
                    entity.ticketId = bean.ticketId;
                    entity.trip12306OrderId = bean.trip12306OrderId;
                    entities.add(entity);
                }
            }
            return entities;
        }

        /**
         * There is no null check here: a null bean throws NullPointerException.
         */
        public static TripTicketEntity fromTicketInfo(TicketInfoBean bean) {
            TripTicketEntity entity = new TripTicketEntity();
            entity.carriageNo = bean.carriageNo;
            entity.passengerId = bean.passengerId;
            entity.passengerName = bean.passengerName;
            entity.passengerType = bean.passengerType;
            entity.seatNo = bean.seatNo;
            entity.seatType = bean.seatType;
            entity.ticketId = bean.ticketId;
            entity.trip12306OrderId = bean.trip12306OrderId;
            entity.travelId = bean.travelId;
            return entity;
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

        @Override
        public int describeContents() {
            return 0;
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

        /**
         * Object.clone copies every field, and since all of them are immutable Strings, no nested
         * copy is needed. CloneNotSupportedException cannot occur because the class implements
         * Cloneable; it is rethrown unchecked only to satisfy the compiler.
         */
        public TripTicketEntity deepCopy() {
            TripTicketEntity uEntity = null;
            try {
                uEntity = (TripTicketEntity) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
            return uEntity;
        }
    }

    /**
     * One stop on the train's schedule. Its string fields default to "" and its numbers to 0 until
     * a factory or the Parcel constructor fills them.
     */
    public static class TrainNodeEntity implements Parcelable, Cloneable {

        @Override
        public Object clone() throws CloneNotSupportedException {
            return deepCopy();
        }

        public TrainNodeEntity() {
        }

        public String name = "";
        public String arriveTime = "";
        public String startTime = "";
        public String stopOverTime = "";
        public int index = 0;
        public String nameFlag = "";
        public float miles = 0;
        /**
         * iArriveTimeStamp and iStartTimeStamp hold seconds as int, while realStartTime and
         * realArriveTime hold milliseconds; the getters below multiply by 1000L before mixing
         * them.
         */
        public int iArriveTimeStamp = 0;
        public int iStartTimeStamp = 0;
        public int iStopMin = 0;
        /**
         * 0 means no real time was reported; the actual-time getters then use the scheduled
         * seconds.
         */
        public long realStartTime = 0;
        public long realArriveTime = 0;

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
            realStartTime = in.readLong();
            realArriveTime = in.readLong();
        }

        /**
         * Returns null for null or empty input; a null bean becomes a null entry via
         * fromTrainSchedule.
         */
        public static List<TrainNodeEntity> fromTrainSchedules(List<TrainScheduleBean> scheduleBeans) {
            List<TrainNodeEntity> entities = null;
            if (scheduleBeans != null && !scheduleBeans.isEmpty()) {
                entities = new ArrayList<>();
                for (TrainScheduleBean scheduleBean : scheduleBeans) {
                    entities.add(fromTrainSchedule(scheduleBean));
                }
            }
            return entities;
        }

        /**
         * Actual arrival minus scheduled arrival, in milliseconds. For example, iArriveTimeStamp
         * 1,700,000,000 gives 1,700,000,000,000, and realArriveTime 1,700,000,120,000 gives
         * 120,000 (2 minutes late). With no real arrival the fallback makes the result 0.
         */
        public long getArriveDelay(){
            long arriveDelay = 0;
            long arrivedTime = getActualArriveTime();
            long arriveTimeStamp = iArriveTimeStamp * 1000L;
            arriveDelay=arrivedTime-arriveTimeStamp;
            return arriveDelay;
        }

        /**
         * Same calculation for departure; a negative result means the train left early.
         */
        public long getStartDelay(){
            long startDelay = 0;
            long startTime = getActualStartTime();
            long startTimeStamp = iStartTimeStamp * 1000L;
            startDelay=startTime-startTimeStamp;
            return startDelay;
        }

        public long getActualStartTime() {
            if (realStartTime > 0) {
                return realStartTime;
            } else {
                return iStartTimeStamp * 1000L;
            }
        }

        public long getActualArriveTime() {
            if (realArriveTime > 0) {
                return realArriveTime;
            } else {
                return iArriveTimeStamp * 1000L;
            }
        }

        /**
         * Real timestamps are converted from seconds to milliseconds here, while the scheduled
         * ones are stored unchanged in seconds.
         */
        public static TrainNodeEntity fromTrainSchedule(TrainScheduleBean scheduleBean) {
            TrainNodeEntity entity = null;
            if (scheduleBean != null) {
                entity = new TrainNodeEntity();
                entity.name = scheduleBean.name;
                entity.arriveTime = scheduleBean.arriveTime;
                entity.startTime = scheduleBean.startTime;
                entity.stopOverTime = scheduleBean.stopOverTime;
                entity.index = scheduleBean.index;
                entity.nameFlag = scheduleBean.nameFlag;
                entity.miles = scheduleBean.miles;
                entity.iArriveTimeStamp = scheduleBean.arriveTimeStamp;
                entity.iStartTimeStamp = scheduleBean.startTimeStamp;
                entity.iStopMin = scheduleBean.stopMin;
                entity.realStartTime = scheduleBean.realStartTimeStamp * 1000L;
                entity.realArriveTime = scheduleBean.realArriveTimeStamp * 1000L;
            }
            return entity;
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

        /**
         * Must match the Parcel constructor's read order field for field.
         */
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
            dest.writeLong(realStartTime);
            dest.writeLong(realArriveTime);
        }

        /**
         * Every field is a primitive or a String, so the shallow Object.clone copy is already
         * independent of the original.
         */
        public TrainNodeEntity deepCopy() {
            TrainNodeEntity uEntity = null;
            try {
                uEntity = (TrainNodeEntity) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
            return uEntity;
        }

    }

    /**
     * super.clone() runs Object.clone, not this class's clone override, so there is no recursion.
     * The non-empty node and ticket lists are then rebuilt with copied entries, so edits to the
     * copy's entries do not reach the original. Null or empty lists keep the reference made by the
     * field copy.
     */
    public UserTripModel deepCopy() {
        UserTripModel userTripModel = null;
        try {
            userTripModel = (UserTripModel) super.clone();
            if (trainNodes != null && trainNodes.size() > 0) {
                userTripModel.trainNodes = new ArrayList<>(trainNodes.size());

                for (TrainNodeEntity nodeEntity : trainNodes) {
                    userTripModel.trainNodes.add(nodeEntity.deepCopy());
                }
            }
            if (tickets != null && tickets.size() > 0) {
                userTripModel.tickets = new ArrayList<>(tickets.size());

                for (TripTicketEntity ticketEntity : tickets) {
                    userTripModel.tickets.add(ticketEntity.deepCopy());
                }
            }

        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        return userTripModel;
    }
}
