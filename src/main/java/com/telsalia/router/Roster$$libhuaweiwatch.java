/*
 * Registers one activity route, trip/watchtest, whose path shares the trip/ prefix with other
 * collectors; the service and fragment methods add nothing.
 */
package com.telsalia.router;

public class Roster$$libhuaweiwatch implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        rosterMap.put("trip/watchtest", "com.telsalia.huaweiwatch.test.WatchTestActivity");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
