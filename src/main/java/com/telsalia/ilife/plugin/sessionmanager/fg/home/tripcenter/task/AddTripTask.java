package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.TripManager;

import unnamed.TripDbHelper;
import unnamed.TripPrefs;

public class AddTripTask extends DBTask {
    private UserTripModel tripModel;
    private boolean isAddFromCRGTWifi;

    public AddTripTask(int triggerType, UserTripModel tripModel,
            boolean isAddFromCRGTWifi) {
        super(triggerType);
        this.isAddFromCRGTWifi = isAddFromCRGTWifi;
        this.tripModel = tripModel;
    } 

    @Override
    public boolean doBusiness() {
        // A local change made while a network request is running is flagged with
        // nativeChange(true).
        if (isNetworkRequesting()) {
            nativeChange(true);
        }

        // 新添加行程为wifi关联行程
        if (isAddFromCRGTWifi) {
            UserTripModel mWifiTrip = TripManager.getInstance()
                    .getCurrentWifiTrip();
            // The wifi trip is confirmed only when its train number matches the added trip's. A
            // trip without a train number confirms nothing.
            if (mWifiTrip != null && tripModel.trainNumber != null
                    && tripModel.trainNumber.equals(mWifiTrip.trainNumber)) {
                // 回填确认行程车次号
                TripManager.getInstance().setConfirmedWifiTrip(mWifiTrip);
                TripPrefs.getInstance().saveConfirmedWifiTrip(mWifiTrip);
            }
        }

        // 添加 新行程
        addTripToDb();

        if (TripManager.getInstance().getSortedList() != null) {
            newTripList.addAll(TripManager.getInstance().getSortedList());
        }
        // The new trip sits at the end of the copied list and is not re-sorted here; the sort
        // after this task makes the list the new cache.
        addTripToCache();

        return true;
    }

    private void addTripToCache() {
        newTripList.add(tripModel);
    }

    private void addTripToDb() {
        TripDbHelper.getInstance().insert(tripModel);
    }

}
