/*
 * Loads every stored trip into newTripList and returns true, unless a stored trip has an empty
 * travelId. In that case nothing is added and the task returns false. A null or empty query result
 * passes the check and returns true with nothing added.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task;

import android.text.TextUtils;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.List;

import unnamed.TripDbHelper;

public class InitLoadDbTask extends DBTask {
    public InitLoadDbTask(int triggerType) {
        super(triggerType);
    }

    @Override
    public boolean doBusiness() {
        boolean result = false;
        List<UserTripModel> allTripFromDb = TripDbHelper.getInstance()
                .queryAll();
        // 检查是否 过期
        if (userTripStoreExpired(allTripFromDb)) {
            result = false;
        } else {
            if (allTripFromDb != null) {
                newTripList.addAll(allTripFromDb);
            }
            result = true;
        }
        return result;
    }

    // old store expired: some trip has no travel id
    private boolean userTripStoreExpired(List<UserTripModel> cacheTrip) {
        boolean hasExpired = false;
        // For example, with three trips where the second has an empty travelId, the loop stops at
        // the second and the store counts as expired.
        if (cacheTrip != null && !cacheTrip.isEmpty()) {
            for (UserTripModel trip : cacheTrip) {
                if (TextUtils.isEmpty(trip.travelId)) {
                    hasExpired = true;
                    break;
                }
            }
        }
        return hasExpired;
    }
}
