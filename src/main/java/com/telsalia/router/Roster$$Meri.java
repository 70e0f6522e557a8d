/*
 * Registers one activity route, the path main/MainPageView, naming its target class as a string;
 * no service or fragment routes are added.
 */
package com.telsalia.router;

public class Roster$$Meri implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        rosterMap.put("main/MainPageView", "com.telsalia.ilife.ui.main.MainPageView");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
