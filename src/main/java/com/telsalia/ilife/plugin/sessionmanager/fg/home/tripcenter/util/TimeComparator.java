/*
 * Orders trips by ascending start time, taking the real start when it is positive and otherwise
 * the scheduled start plus delay; a null on either side counts as equal.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.util;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.Comparator;

public class TimeComparator implements Comparator<UserTripModel> {
    @Override
    public int compare(UserTripModel lhs, UserTripModel rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        long time = lhs.realStartTime > 0 ? lhs.realStartTime : (lhs.startTime + lhs.delayTime);
        long otherTime = rhs.realStartTime > 0 ? rhs.realStartTime : (rhs.startTime + rhs.delayTime);
        // Example: lhs with real start 0, start 100 and delay 20 gives 120, so it sorts before an
        // rhs with real start 150.
        return time == otherTime ? 0 : time < otherTime ? -1 : 1;
    }
}
