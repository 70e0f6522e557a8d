/*
 * Picks trips from a list by comparing their real-time start and end with the current clock.
 * filterTrips removes trips that have ended and trips whose start is three or more days away by
 * DateUtils.crossDays. getFutureTrip returns the first trip that has not started, and
 * getUnfinishedTrip returns the first that has not ended.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;

import java.util.ArrayList;
import java.util.List;

public class TaxiTripUtil {

    public static List<SimpleTripEntity> filterTrips(List<SimpleTripEntity> trips){

        // A null or empty list is returned as it is.
        if (trips==null||trips.isEmpty()){
            return trips;
        }

        long nows = System.currentTimeMillis();
        List<SimpleTripEntity> tempTrip = new ArrayList<>();
        // Matches are collected first and removed after the loop, because removing inside a
        // for-each would throw ConcurrentModificationException.
        for (SimpleTripEntity trip : trips) {
            if (trip.getRealtimeEnd() < nows) {
                tempTrip.add(trip);
            } else {
                long nowsDays = DateUtils.crossDays(trip.getRealtimeStart(), nows);
                if (nowsDays >= 3) {
                    tempTrip.add(trip);
                }
            }

        }
        // The caller's own list is modified and returned, so other references to it see the
        // removal too.
        trips.removeAll(tempTrip);
        return trips;
    }

    public static SimpleTripEntity getFutureTrip(List<SimpleTripEntity> trips){
        if (trips==null||trips.isEmpty()){
            return null;
        }
        long nows = System.currentTimeMillis();
        // Returns the first qualifying trip in list order, not necessarily the one with the
        // earliest start.
        for (SimpleTripEntity trip : trips) {
            if (trip.getRealtimeStart() >= nows) {
                return trip;
            }
        }
        return null;
    }

    public static SimpleTripEntity getUnfinishedTrip(List<SimpleTripEntity> trips){
        if (trips==null||trips.isEmpty()){
            return null;
        }

        long now = System.currentTimeMillis();
        for (SimpleTripEntity trip : trips) {
            long end = trip.getRealtimeEnd();
            if (end >= now) {
                return trip;
            }
        }
        return null;
    }
}
