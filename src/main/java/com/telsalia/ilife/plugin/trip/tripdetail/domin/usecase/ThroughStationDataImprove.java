/*
 * Prepares a train's station list for display. A first pass turns each station's arrival and
 * departure clock values into absolute minute counts based on the trip date, adding a day whenever
 * the times wrap, and sets a delay label from each station's delay and real times. A second pass
 * turns mileage into running totals and marks the first and last stations with item types 3 and 4.
 * It returns a new list that holds the same entity objects, now changed in place.
 */
package com.telsalia.ilife.plugin.trip.tripdetail.domin.usecase;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.util.TripUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 优化途经站数据，计算每站点时间与延误信息，并标记起点站与终点站
 */
public class ThroughStationDataImprove {
    /**
     * Stations must be in travel order, because day rollover and the label cutoff both compare
     * each station with the one before it. An empty list returns an empty list.
     */
    public List<TrainStatusEntity> executeUseCase(UserTripModel userTripModel, List<TrainStatusEntity> stationEntities) {
        int arriveDayAddNum = 0;
        long arriveTimeLast = 0;
        int startDayAddNum = 0;
        long startTimeLast = 0;
        long lastRealTime = 0;
        for (int i = 0; i < stationEntities.size(); i++) {
            TrainStatusEntity entity = stationEntities.get(i);

            // 时刻比上一站小说明跨天
            long arriveValTime = TripUtils.convertToMins(stationEntities.get(i).arriveTime);
            // A value lower than the previous station's counts as crossing midnight. For example,
            // values 1430 then 20 raise the offset to 1, so arriveMins is the trip date in minutes
            // plus 1440 plus 20. The counter is never reset, so each later station keeps the
            // offset.
            if (arriveValTime < arriveTimeLast) {
                arriveDayAddNum++;
            }
            entity.arriveMins = userTripModel.date/(60 * 1000)
                    + arriveDayAddNum * 24 * 60 + arriveValTime;

            long startValTime = TripUtils.convertToMins(stationEntities.get(i).startTime);
            if (startValTime < startTimeLast) {
                startDayAddNum++;
            }
            entity.startMins = userTripModel.date/(60 * 1000)
                    + startDayAddNum * 24 * 60  + startValTime;
            int delayTime;
            // The first station is judged by its departure delay and real start; later stations by
            // their arrival delay and real arrival.
            if (i == 0) {
                delayTime = entity.getStartDelayTime();
            } else {
                delayTime = entity.getDelayTime();
            }
            long realTime;
            if (i == 0) {
                realTime = entity.realStartTime;
            } else {
                realTime = entity.realArriveTime;
            }
            long currentTime = System.currentTimeMillis();
            // A station gets no label if it has no real time or if the previous station's
            // real-time arrival is still ahead.
            if (realTime == 0  ||   currentTime < lastRealTime) {
                entity.sDelayTime = "";
            } else {
                if (delayTime > 0) {
                    boolean delayTimeIsOpen = CloudConfig.INSTANCE.getBool("flatter_trip_delay_time_switch", "", false);
                    // After the station's real-time arrival the label states the result; before
                    // it, the label uses the 预计 (expected) form.
                    if (currentTime >= entity.getRealtimeArrive()) {
                        if (delayTimeIsOpen) {
                            entity.sDelayTime = "晚点";
                        } else {
                            entity.sDelayTime = "晚点 " + delayTime + "'";
                        }
                    } else {
                        if (delayTimeIsOpen) {
                            entity.sDelayTime = "预计晚点";
                        } else {
                            entity.sDelayTime = "预计晚点 " + delayTime + "'";
                        }
                    }
                } else if (delayTime == 0) {
                    if (currentTime >= entity.getRealtimeArrive()) {
                        entity.sDelayTime = "正点";
                    } else {
                        entity.sDelayTime = "预计正点";
                    }
                } else {
                    // A negative delay means early; the sign is dropped, so -3 gives "早点 3'".
                    if (currentTime >= entity.getRealtimeArrive()) {
                        entity.sDelayTime = "早点 " + Math.abs(delayTime) + "'";
                    } else {
                        entity.sDelayTime = "预计早点 " + Math.abs(delayTime) + "'";
                    }
                }
            }

            lastRealTime = entity.getRealtimeArrive();
            arriveTimeLast = arriveValTime;
            startTimeLast = startValTime;
        }

        List<TrainStatusEntity> stationNewEntities = new ArrayList<>();

        boolean isStart = false;
        int startIndex = 0;
        float miles = 0;
        for(int i = 0;i<stationEntities.size();i++)
        {
            TrainStatusEntity entity = stationEntities.get(i);

            if(i == 0) {
                isStart = true;
                startIndex = i;
                entity.miles = 0;
                entity.itemType = 3;
                miles = 0;
            }

            if(isStart)
            {
                // Mileage becomes a running total: raw values 0, 120, 80 become 0, 120, 200.
                entity.miles += miles;
                miles = entity.miles;
                stationNewEntities.add(entity);
            }

            // A single-station list keeps type 3, because the last station is marked 4 only when
            // it is not also the first.
            if(startIndex != i && i == stationEntities.size() - 1) {
                entity.itemType = 4;
                break;
            }
        }
        return stationNewEntities;
    }
}
