/*
 * Base for tasks that work on the current cache: runWorker copies TripManager's sorted list into
 * newTripList, when there is one, before it calls doBusiness.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.TripManager;

public class CacheTask extends TripManager.Task {
    public CacheTask(int triggerType) {
        super(triggerType);
    }

    @Override
    public boolean runWorker() {
        if (TripManager.getInstance().getSortedList() != null) {
            newTripList.addAll(TripManager.getInstance().getSortedList());
        }
        return doBusiness();
    }

    public boolean doBusiness() {
        return true;
    }
}
