/*
 * Orders trips ascending by effective start time, which is realStartTime when positive and
 * otherwise startTime plus delayTime.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.util;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

import java.util.Comparator;

public class TimeComparator implements Comparator<UserTripModel> {
    @Override
    public int compare(UserTripModel lhs, UserTripModel rhs) {
        // A null on either side compares as equal, so nulls have no fixed position.
        if (lhs == null || rhs == null) {
            return 0;
        }
        // Example: realStartTime 0, startTime 100 and delayTime 20 give 120, which sorts before a
        // trip with realStartTime 150.
        long l = lhs.realStartTime;
        if (lhs.realStartTime <= 0) {
            l = lhs.startTime + lhs.delayTime;
        }
        long r = rhs.realStartTime;
        if (rhs.realStartTime <= 0) {
            r = rhs.startTime + rhs.delayTime;
        }

        // Explicit comparison avoids the sign flips that subtracting longs could cause on
        // overflow.
        if (l == r) {
            return 0;
        } else if (l < r) {
            return -1;
        } else {
            return 1;
        }
    }
}
