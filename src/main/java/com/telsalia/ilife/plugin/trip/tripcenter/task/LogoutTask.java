/*
 * Clears every stored trip and the saved load-trip timestamp, adds nothing to newTripList, and
 * always reports success.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.task;

import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.tripcenter.SettingStore;

public class LogoutTask extends DBTask {

    public LogoutTask(int type) {
        super(type);
    }

    @Override
    public boolean doBusiness() {
        UserTripStore.getInstance().deleteAll();
        SettingStore.getInstance().removeLoadTripTimestamp();
        return true;
    }
}
