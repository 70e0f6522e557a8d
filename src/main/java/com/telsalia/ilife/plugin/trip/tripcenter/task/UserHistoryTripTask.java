/*
 * Takes a supplied list of trips, adds it to newTripList when it is non-empty, and passes the same
 * list to UserTripStore.reset.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.task;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;

import java.util.List;

public class UserHistoryTripTask extends DBTask {
    public List<UserTripModel> datas;

    public UserHistoryTripTask(int type, List<UserTripModel> datas) {
        super(type);
        this.datas = datas;
    }

    @Override
    public boolean doBusiness() {
        if (datas != null && datas.size() > 0) {
            newTripList.addAll(datas);
        }
        // reset is called even when the list is null or empty.
        UserTripStore.getInstance().reset(datas);
        return true;
    }
}
