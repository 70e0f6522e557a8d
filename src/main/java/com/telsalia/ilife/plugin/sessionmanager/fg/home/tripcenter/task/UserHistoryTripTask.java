/*
 * Adds a given list of history trips to newTripList and passes the list to TripDbHelper.saveAll.
 * saveAll is called even when the list is null or empty, in which case nothing is added to
 * newTripList.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.List;

import unnamed.TripDbHelper;

public class UserHistoryTripTask extends DBTask {
    private List<UserTripModel> datas;

    public UserHistoryTripTask(int triggerType, List<UserTripModel> datas) {
        super(triggerType);
        this.datas = datas;
    }

    @Override
    public boolean doBusiness() {
        if (datas != null && datas.size() > 0) {
            newTripList.addAll(datas);
        }
        TripDbHelper.getInstance().saveAll(datas);

        return true;
    }
}
