package com.telsalia.ilife.plugin.trip.view;

import com.telsalia.ilife.common.service.entities.trip.TripLocation;

/**
 * Time arguments are boxed Long, so implementations decide what a null time means. Calling
 * addToCache is what makes haveInCache return true.
 */
public interface IChangeManager {

    /**
     * 是否在建议出发时间之后
     * @return true : 在建议之后， false : 在建议之前
     */
    boolean isAfterSuggestTime(TripLocation info, Long startTime);

    /**
     * 是否在行程进行中
     */
    boolean isTimeToRunning(Long startTime);

    /**
     * 行程是否在火车站
     */
    boolean isInTrainStation(String poiName, Long startTime, double lat, double lng, TripLocation info);

    /**
     * 判断行程是否在缓存中
     *
     * @param tripId tripId
     * @return 是否
     */
    boolean haveInCache(String tripId);

    /**
     * 添加行程到存储中
     *
     * @param tripId 行程id
     */
    void addToCache(String tripId);
}
