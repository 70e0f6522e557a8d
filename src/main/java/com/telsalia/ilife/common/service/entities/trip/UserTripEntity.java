/*
 * Represents a trip row for trip lists: trip data plus an itemType choosing the row kind and a
 * tripType grouping it by time. Instances come from a UserTripModel through the static create
 * methods, which also copy the real times, delay and train type. They can also come from another
 * entity through the instance create, which copies only the scheduled trip data, share URL and
 * reminder flag.
 */
package com.telsalia.ilife.common.service.entities.trip;

import java.util.ArrayList;
import java.util.List;

public class UserTripEntity {

    /**
     * Row kinds for itemType; the values are distinct, and 5 and 6 are not used here.
     */
    public static final int ITEM_TYPE_TRIP = 0;
    public static final int ITEM_TYPE_TRIP_CATEGORY = 1;
    public static final int ITEM_TYPE_OTHER = 2;
    public static final int ITEM_TYPE_HEADER = 3;
    public static final int ITEM_TYPE_ADVERT = 4;   //行程列表广告
    public static final int ITEM_TYPE_TRIP_START = 7;   //发车点
    public static final int ITEM_TYPE_TRIP_ARRIVE = 8;   //到达点

    /**
     * Values for tripType: 10 and 11 for the finished kinds, 20 for running, and 30 to 35 for the
     * upcoming spans.
     */
    public static final int TRIP_TYPE_TODAY = 30;
    public static final int TRIP_TYPE_TOMORROW = 31;
    public static final int TRIP_TYPE_THIS_WEEK = 32;
    public static final int TRIP_TYPE_THIS_MONTH = 33;
    public static final int TRIP_TYPE_AFTER_THIS_MONTH = 34;
    public static final int TRIP_TYPE_MORE_THAN_TOMORROW = 35;
    public static final int TRIP_TYPE_FINISHED = 11;
    public static final int TRIP_TYPE_FINISHED_LESS_2HOUR = 10;
    public static final int TRIP_TYPE_RUNNING = 20;


    public int  itemType; // 取值见 ITEM_TYPE_*
    public String tripId;
    public String trainNumber;
    public long date;
    public long startTime;
    public long endTime;
    public long realStartTime;
    public long realEndTime;
    public long delayTime = 0;
    public String trainType;
    public String startStation;
    public String endStation;
    public int  totalTime;
    public int  miles;
    public String shareUrl;
    public boolean isRemind;
    public int tripType;
    public String info;


    /**
     * Copies the trip and schedule fields into a new entity. realStartTime, realEndTime,
     * delayTime, trainType, itemType, tripType and info stay at their defaults, so
     * getRealtimeStart on the copy returns startTime.
     */
    public UserTripEntity create(){
        UserTripEntity userTripEntity = new UserTripEntity();
        userTripEntity.tripId = this.tripId;
        userTripEntity.trainNumber = this.trainNumber;
        userTripEntity.date = this.date;
        userTripEntity.startStation = this.startStation;
        userTripEntity.endStation = this.endStation;
        userTripEntity.startTime = this.startTime;
        userTripEntity.endTime = this.endTime;
        userTripEntity.totalTime = this.totalTime;
        userTripEntity.miles = this.miles;
        userTripEntity.shareUrl = this.shareUrl;
        userTripEntity.isRemind = this.isRemind;
        return userTripEntity;
    }

    /**
     * Returns the actual start when realStartTime is above 0, else the scheduled startTime;
     * getRealtimeEnd does the same for the end.
     */
    public long getRealtimeStart() {
        return realStartTime <= 0 ? startTime : realStartTime;
    }

    public long getRealtimeEnd() {
        return realEndTime <= 0 ? endTime : realEndTime;
    }

    /**
     * Returns null, not an empty list, for a null or empty input; otherwise it returns one entity
     * per model, in input order.
     */
    public static List<UserTripEntity> create(List<UserTripModel> datas) {
        if (datas == null || datas.isEmpty()) {
            return null;
        }
        List<UserTripEntity> entities = new ArrayList<>();
        for (UserTripModel model : datas) {
            entities.add(create(model));
        }
        return entities;
    }

    /**
     * Maps one model field by field. itemType stays 0, which is ITEM_TYPE_TRIP, while tripType
     * stays 0 and info stays null.
     */
    public static UserTripEntity create(UserTripModel data) {
        UserTripEntity entity = new UserTripEntity();
        entity.tripId = data.tripId;
        entity.trainNumber = data.trainNumber;
        entity.date = data.date;
        entity.startStation = data.startStation;
        entity.endStation = data.endStation;
        entity.startTime = data.startTime;
        entity.endTime = data.endTime;
        entity.totalTime = data.totalTime;
        entity.miles = data.miles;
        entity.shareUrl = data.shareUrl;
        entity.isRemind = data.isRemind;
        entity.realStartTime = data.realStartTime;
        entity.realEndTime = data.realEndTime;
        entity.delayTime = data.delayTime;
        entity.trainType = data.trainType;
        return entity;
    }
}
