/*
 * Removes one trip by id from the TripManager cache and from UserTripStore, then snapshots the
 * manager's sorted list into newTripList.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.task;

import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;

public class DeleteTripTask extends DBTask {
    /**
     * The id is passed unchanged to both deleteTripSync and UserTripStore.delete.
     */
    public String deletedTravelId;

    public DeleteTripTask(int type, String id) {
        super(type);
        deletedTravelId = id;
    }

    @Override
    public boolean doBusiness() {
        if (isNetworkRequesting()) {
            nativeChange(true);
        }
        removeFomeCache();
        removeFomeDb();
        // The snapshot is taken after both removals, and a null sorted list leaves newTripList
        // untouched.
        if (TripManager.getInstance().getSortedList() != null) {
            newTripList.addAll(TripManager.getInstance().getSortedList());
        }

        return true;
    }

    private void removeFomeCache() {
        TripManager.getInstance().deleteTripSync(deletedTravelId);
    }

    private void removeFomeDb() {
        UserTripStore.getInstance().delete(deletedTravelId);
    }
}
