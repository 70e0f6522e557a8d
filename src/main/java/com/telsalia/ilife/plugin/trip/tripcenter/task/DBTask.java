/*
 * Base task whose runWorker only delegates to doBusiness; unlike CacheTask, it does not prefill
 * newTripList.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.task;

import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;

public class DBTask extends TripManager.Task {

    public DBTask(int type) {
        super(type);
    }

    @Override
    public boolean runWorker() {
        return doBusiness();
    }

    public boolean doBusiness(){return true;}
}
