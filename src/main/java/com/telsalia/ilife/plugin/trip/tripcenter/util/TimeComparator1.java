/*
 * Orders trips descending by end time, using realEndTime when positive and endTime otherwise; both
 * sides are multiplied by 1000 before comparing.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.util;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

import java.util.Comparator;

public class TimeComparator1 implements Comparator<UserTripModel> {

    @Override
    public int compare(UserTripModel lhs, UserTripModel rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        // Scaling both sides equally leaves the order unchanged. Example: end times 200 and 100
        // become 200000 and 100000.
        long l = lhs.realEndTime <= 0 ? lhs.endTime * 1000 : lhs.realEndTime * 1000;
        long r = rhs.realEndTime <= 0 ? rhs.endTime * 1000 : rhs.realEndTime * 1000;

        if (l == r) {
            return 0;
        } else if (l < r) {
            return 1;
        } else {
            return -1;
        }
    }
}
