/*
 * Loads all stored trips from UserTripStore into newTripList, but reports failure instead when any
 * stored row lacks a tripId.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.task;

import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;

import java.util.List;

public class InitLoadDbTask extends DBTask {

    public InitLoadDbTask(int type) {
        super(type);
    }

    @Override
    public boolean doBusiness() {
        List<UserTripModel> userTripModels = UserTripStore.getInstance().getAllData();
        // Returning false here leaves newTripList without any database rows, while a null or empty
        // result passes the check and yields true.
        if (userTripStoreExpired(userTripModels)) {
            return false;
        }

        if (userTripModels != null) {
            newTripList.addAll(userTripModels);
        }
        return true;
    }

    /**
     * Example: with rows A and B, where B has an empty tripId, the loop returns true at B; a null
     * or empty list returns false.
     */
    private boolean userTripStoreExpired(List<UserTripModel> userTripModels) {
        // 任一记录缺少tripId时视为库表数据过期
        if (userTripModels != null && !userTripModels.isEmpty()) {
            for (UserTripModel item : userTripModels) {
                if (TextUtils.isEmpty(item.tripId)) {
                    return true;
                }
            }
        }

        return false;
    }
}
