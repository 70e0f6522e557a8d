/*
 * Wipes trip data on logout: every database row, the current, confirmed and canceled wifi trips in
 * TripManager, and the same three plus the trip summary in TripPrefs. It adds nothing to
 * newTripList and always returns true.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.TripManager;

import unnamed.TripDbHelper;
import unnamed.TripPrefs;

public class LogoutTask extends DBTask {
    public LogoutTask(int triggerType) {
        super(triggerType);
    }

    @Override
    public boolean doBusiness() {
        // 清空数据库
        TripDbHelper.getInstance().clearAll();

        // 清空wifi信息
        TripManager.getInstance().setCurrentWifiTrip(null);
        TripManager.getInstance().setConfirmedWifiTrip(null);
        TripManager.getInstance().setCanceledWifiTrip(null);
        TripPrefs.getInstance().clearCurrentTrip();
        TripPrefs.getInstance().clearConfirmedTrip();
        TripPrefs.getInstance().clearCanceledTrip();
        TripPrefs.getInstance().clearTripSummary();

        return true;
    }
}
