/*
 * Base task that first fills the inherited newTripList from TripManager's sorted list, when one
 * exists, and then runs the doBusiness hook, whose result becomes the runWorker result.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.task;

import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;

public class CacheTask extends TripManager.Task {

    public CacheTask(int type) {
        super(type);
    }

    @Override
    public boolean runWorker() {
        if (TripManager.getInstance().getSortedList() != null) {
            newTripList.addAll(TripManager.getInstance().getSortedList());
        }
        return doBusiness();
    }

    /**
     * The default hook adds nothing and reports success.
     */
    public boolean doBusiness(){return true;}
}
