/*
 * Marks the current wifi trip as confirmed, both in TripManager and in TripPrefs; with no current
 * wifi trip it changes nothing. The copied sorted list is left as it is, and the task always
 * returns true.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.TripManager;

import unnamed.TripPrefs;

public class ChangeWifiTripTask extends CacheTask {
    public ChangeWifiTripTask(int triggerType) {
        super(triggerType);
    }

    @Override
    public boolean doBusiness() {
        UserTripModel currentWifiTrip = TripManager.getInstance()
                .getCurrentWifiTrip();
        if (currentWifiTrip != null) {
            TripManager.getInstance().setConfirmedWifiTrip(currentWifiTrip);
            TripPrefs.getInstance().saveConfirmedWifiTrip(currentWifiTrip);
        }

        return true;
    }
}
