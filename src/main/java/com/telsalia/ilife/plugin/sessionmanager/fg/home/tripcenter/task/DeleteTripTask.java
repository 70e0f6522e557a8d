/*
 * Deletes one trip, found by travel id, first from the database and then from a copy of the sorted
 * cache in newTripList. It always returns true.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.TripManager;

import java.util.List;

import unnamed.TripDbHelper;

public class DeleteTripTask extends DBTask {
    private String deletedTravelId;

    public DeleteTripTask(int triggerType, String deletedTravelId) {
        super(triggerType);
        this.deletedTravelId = deletedTravelId;
    }

    @Override
    public boolean doBusiness() {
        // When isNetworkRequesting reports true, nativeChange(true) is called before any local
        // change.
        if (isNetworkRequesting()) {
            nativeChange(true);
        }

        // 删除行程
        removeFomeDb();

        if (TripManager.getInstance().getSortedList() != null) {
            newTripList.addAll(TripManager.getInstance().getSortedList());
        }
        removeFomeCache();
        return true;
    }

    private void removeFomeCache() {
        // getSortedList returns a copy; the task's list becomes the new cache once sorted.
        List<UserTripModel> curLocalTrips = newTripList;
        UserTripModel deletedTrip = null;
        // Only the first trip whose travelId equals deletedTravelId is removed; if none matches,
        // the copied list stays unchanged.
        for (UserTripModel trip : curLocalTrips) {
            if (deletedTravelId.equals(trip.travelId)) {
                deletedTrip = trip;
                break;
            }
        }
        if (deletedTrip != null) {
            curLocalTrips.remove(deletedTrip);
        }
    }

    private void removeFomeDb() {
        TripDbHelper.getInstance().deleteByTravelId(deletedTravelId);
    }

}
