/*
 * Base for database tasks: runWorker calls doBusiness directly, so newTripList starts empty and
 * each subclass fills it.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.TripManager;

public class DBTask extends TripManager.Task {
    public DBTask(int triggerType) {
        super(triggerType);
    }

    @Override
    public boolean runWorker() {
        return doBusiness();
    }

    public boolean doBusiness() {
        return true;
    }
}
