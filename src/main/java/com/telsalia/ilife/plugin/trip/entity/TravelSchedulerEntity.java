/*
 * Holds one user trip from a scheduler response and works out when its reminders should fire: one
 * before departure, one for ticket checking, and one for leaving the station before arrival.
 * convert multiplies the response's timestamps by 1000 to get milliseconds. The three reminder
 * getters subtract a fixed lead time from those timestamps and return 0 when the base time is not
 * known.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.protocol.trip.response.TravelSchedulerResopnse;

/**
 * 行程提醒
 */

public class TravelSchedulerEntity {

    /**
     * The lead times are in milliseconds: 2 h is 7,200,000 before departure, 20 min is 1,200,000
     * before departure, and 10 min is 600,000 before arrival.
     */
    public long mStartTime = 2 * 60 * 60 * 1000; //提前多少分钟发送出发行程提醒
    public long mStartTicketTime = 20 * 60 * 1000; //提前多少分钟发送检票乘务行程提醒
    public long mStartOutTime = 10 * 60 * 1000; //到达前多少分钟发送启动出站行程

    public long realStartTimestamp;//出发时间
    public long realArriveTimestamp;//到达时间
    public String travelId;//行程
    public String arriveName;//到达车站名
    public String startName;//出发车站名
    public boolean isStop;
    public String stopTitle;

    public static TravelSchedulerEntity convert(TravelSchedulerResopnse.DataResponse response) {
        // Returns null when either the response or its userTripInfo is missing, so callers get
        // null rather than an entity with no trip data.
        if (response == null) {
            return null;
        }
        TravelSchedulerResopnse.UserTripInfoBean userTripInfoBean = response.userTripInfo;
        if (userTripInfoBean == null) {
            return null;
        }
        TravelSchedulerEntity travelSchedulerEntity = new TravelSchedulerEntity();
        travelSchedulerEntity.setRealArriveTimestamp(userTripInfoBean.getRealArriveTimestamp() * 1000L);
        travelSchedulerEntity.setArriveName(userTripInfoBean.getArriveName());
        travelSchedulerEntity.setStop(userTripInfoBean.isStop());
        travelSchedulerEntity.setRealStartTimestamp(userTripInfoBean.getRealStartTimestamp() * 1000L);
        travelSchedulerEntity.setStartName(userTripInfoBean.getStartName());
        travelSchedulerEntity.setTravelId(userTripInfoBean.getTravelId());
        travelSchedulerEntity.setStopTitle(userTripInfoBean.getStopTitle());
        return travelSchedulerEntity;

    }

    /**
     * Gives departure minus two hours, so a start of 10,000,000 ms gives 2,800,000; a start of 0
     * or less gives 0.
     */
    public long getRealStartTimePlan() {
        if (realStartTimestamp > 0) {
            return realStartTimestamp - mStartTime;
        }
        return 0;
    }

    /**
     * Gives departure minus 20 minutes, so a start of 10,000,000 gives 8,800,000; it gives 0 when
     * there is no start time.
     */
    public long getRealStartTimeTicket() {
        if (realStartTimestamp > 0) {
            return realStartTimestamp - mStartTicketTime;
        }
        return 0;
    }

    /**
     * Gives arrival minus 10 minutes, so an arrival of 10,000,000 gives 9,400,000; it gives 0 when
     * there is no arrival time.
     */
    public long getRealArriveTimeOut() {
        if (realArriveTimestamp > 0) {
            return realArriveTimestamp - mStartOutTime;
        }
        return 0;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public long getRealStartTimestamp() {
        return realStartTimestamp;
    }

    public void setRealStartTimestamp(long realStartTimestamp) {
        this.realStartTimestamp = realStartTimestamp;
    }

    public long getRealArriveTimestamp() {
        return realArriveTimestamp;
    }

    public void setRealArriveTimestamp(long realArriveTimestamp) {
        this.realArriveTimestamp = realArriveTimestamp;
    }

    public String getArriveName() {
        return arriveName;
    }

    public void setArriveName(String arriveName) {
        this.arriveName = arriveName;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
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

    @Override
    public String toString() {
        // Lists every field, including the lead times as well as the trip data.
        return "TravelSchedulerEntity{" +
                "mStartTime=" + mStartTime +
                ", mStartTicketTime=" + mStartTicketTime +
                ", mStartOutTime=" + mStartOutTime +
                ", realStartTimestamp=" + realStartTimestamp +
                ", realArriveTimestamp=" + realArriveTimestamp +
                ", travelId='" + travelId + '\'' +
                ", arriveName='" + arriveName + '\'' +
                ", startName='" + startName + '\'' +
                ", isStop=" + isStop +
                ", stopTitle='" + stopTitle + '\'' +
                '}';
    }
}
