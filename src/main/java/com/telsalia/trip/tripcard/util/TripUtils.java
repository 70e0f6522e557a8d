/*
 * Places a trip in one of three time states by comparing the current clock with its realtime start
 * and end. Pending is now < start, ongoing is start ≤ now < end, and finished is now ≥ end.
 */
package com.telsalia.trip.tripcard.util;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

public class TripUtils {

    public static boolean isTripOngoing(UserTripModel model) {
        // The clock is read twice here, once for each bound.
        return System.currentTimeMillis() >= model.getRealtimeStart() &&
                System.currentTimeMillis() < model.getRealtimeEnd();
    }

    public static boolean isTripFinish(UserTripModel model) {
        return System.currentTimeMillis() >= model.getRealtimeEnd();
    }

    public static boolean isTripPending(UserTripModel model) {
        return System.currentTimeMillis() < model.getRealtimeStart();
    }

}
