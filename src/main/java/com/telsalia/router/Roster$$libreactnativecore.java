/*
 * Registers one activity route, rn/config, and no service or fragment routes; the target class is
 * named only as a string.
 */
package com.telsalia.router;

public class Roster$$libreactnativecore implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        rosterMap.put("rn/config", "com.telsalia.android.rn.internal.RNConfigInfoActivity");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
