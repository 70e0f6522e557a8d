/*
 * Defines how each collector adds its activity, service and fragment routes to a RosterMap.
 */
package com.telsalia.router;

public interface RosterCollector {

    void getActivities(RosterMap rosterMap);

    void getServices(RosterMap rosterMap);

    void getFragments(RosterMap rosterMap);
}
