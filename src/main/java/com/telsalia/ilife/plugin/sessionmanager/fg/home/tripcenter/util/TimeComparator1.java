/*
 * Orders trips by descending end time, taking the real end when it is positive and otherwise the
 * scheduled end; a null on either side counts as equal.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.util;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.Comparator;

public class TimeComparator1 implements Comparator<UserTripModel> {
    @Override
    public int compare(UserTripModel lhs, UserTripModel rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        long time = (lhs.realEndTime > 0 ? lhs.realEndTime : lhs.endTime) * 1000;
        long otherTime = (rhs.realEndTime > 0 ? rhs.realEndTime : rhs.endTime) * 1000;
        // The result is reversed, so later ends sort first: ends 200 and 100 give -1.
        return time == otherTime ? 0 : time < otherTime ? 1 : -1;
    }
}
