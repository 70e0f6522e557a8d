/*
 * Registers three news activity routes, and no service or fragment routes.
 */
package com.telsalia.router;

public class Roster$$libnews implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        // Each put fails with IllegalArgumentException if the path is already in the map.
        rosterMap.put("news/hotPot", "com.telsalia.android.news.page.HotPotListActivity");
        rosterMap.put("news/topic", "com.telsalia.android.news.page.SpecialTopicActivity");
        rosterMap.put("news/mfw", "com.telsalia.android.news.page.NewsWebActivity");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
