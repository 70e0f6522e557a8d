/*
 * Adds one trip to both the TripManager in-memory list and the UserTripStore database, then copies
 * the manager's sorted list into the inherited newTripList as the task's result.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.task;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;

public class AddTripTask extends DBTask {
    public UserTripModel tripModel;

    public AddTripTask(int type, UserTripModel model) {
        super(type);
        tripModel = model;
    }

    @Override
    public boolean doBusiness() {
        if (isNetworkRequesting()) {
            nativeChange(true);
        }
        // The cache write runs before the database insert, and the snapshot is taken only after
        // both writes.
        addTripToCache();
        addTripToDb();
        // getSortedList can return null, and then nothing is added to newTripList here.
        if (TripManager.getInstance().getSortedList() != null) {
            newTripList.addAll(TripManager.getInstance().getSortedList());
        }

        return true;
    }

    private void addTripToCache() {
        TripManager.getInstance().addTripSync(tripModel);
    }

    private void addTripToDb() {
        UserTripStore.getInstance().insert(tripModel);
    }

}
