/*
 * Time-window and matching checks for train travel services, each time check measured against
 * System.currentTimeMillis at the moment of the call. Two list helpers match trips, one by train
 * number plus start time and one by trip id.
 */
package com.telsalia.ilife.plugin.trip.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.obvidor.util.Utils;

import java.util.List;

public class TrainServiceUtils {
    /**
     * 3,600,000 ms, which fits in int arithmetic before being widened to long.
     */
    public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000;

    /**
     * 2,592,000,000 ms; the leading 1000L keeps the product in long arithmetic, since the value
     * exceeds Integer.MAX_VALUE (2,147,483,647) and would overflow as an int.
     */
    public static final long _30DAY = 1000L * 60 * 60 * 24 * 30;

    /**
     * True when any order in the item has the same train number and exactly the same start millis
     * as the trip; an empty order list gives false.
     */
    public static boolean hasTrip(@NonNull TravelServiceBaseItem item,
                                  @NonNull UserTripModel tripModel) {
        if (Utils.isEmpty(item.getOrderInfo())) {
            return false;
        }

        for (TravelServiceBaseItem.OrderResponse orderResponse : item.getOrderInfo()) {
            if (orderResponse.trainNumber.equals(tripModel.trainNumber)
                    && orderResponse.startDateMillis == tripModel.startTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * 行程已开始 && 行程结束时间在30天内
     */
    public static boolean isFindLostServiceAvailable(UserTripModel userTripModel) {
        long now = System.currentTimeMillis();
        // A trip that started and ended 10 days ago passes, one that ended 31 days ago fails, and
        // one that has not started yet fails whatever its end.
        return userTripModel.getRealtimeStart() < now &&
                userTripModel.getRealtimeEnd() > now - _30DAY;
    }

    public static boolean isSamePassenger(TravelServiceBaseItem item, TripTicketEntity entity) {
        // A null or empty item userName never matches, even if the passenger name is also empty.
        return !TextUtils.isEmpty(item.userName) && item.userName.equals(entity.passengerName);
    }

    /**
     * 是否显示tag：距行程开始时间 12 到 72 小时内
     */
    public static boolean isTrainServiceAvailable(UserTripModel userTripModel) {
        // The window is 12 h inclusive to 72 h exclusive: a start 24 h away gives true, 72 h or 6
        // h away gives false, and a start already past makes remaining negative and false.
        long remaining = userTripModel.startTime - System.currentTimeMillis();
        return remaining >= ONE_HOUR_MILLIS * 12
                && remaining < ONE_HOUR_MILLIS * 72;
    }

    public static boolean isTrainServiceAvailable(long mStartTime) {
        // Only the 12-hour lower bound is checked, so a start 100 h away still gives true.
        return mStartTime - System.currentTimeMillis() >= ONE_HOUR_MILLIS * 12;
    }

    /**
     * 距行程开始时间不少于72小时
     */
    public static boolean isTrainServiceOutTime(long startTime) {
        // Exactly 72 h away counts as out of time, the same point where the upper bound of
        // isTrainServiceAvailable stops being met.
        return startTime - System.currentTimeMillis()
                >= ONE_HOUR_MILLIS * 72;
    }


    /**
     * Removes the first model with an equal tripId from the list in place and returns true,
     * returning right away so the shifted indexes are never read. A null tripModel or no match
     * returns false and leaves the list unchanged, and a later duplicate stays.
     */
    public static boolean removeTrip(@NonNull List<UserTripModel> models,
                                     UserTripModel tripModel) {
        if (tripModel == null) {
            return false;
        }

        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).tripId.equals(tripModel.tripId)) {
                models.remove(i);
                return true;
            }
        }
        return false;
    }

}
