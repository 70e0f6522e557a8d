/*
 * Registers a single activity route, mfw/detail, and leaves the service and fragment methods
 * empty.
 */
package com.telsalia.router;

public class Roster$$libfeeds implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        rosterMap.put("mfw/detail", "com.telsalia.android.feeds.link.ShareWebActivity");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
