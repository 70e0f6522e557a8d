/*
 * Registers one activity route, common/webview, which shares the common/ prefix with other
 * collectors; the full path must stay unique within a map.
 */
package com.telsalia.router;

public class Roster$$libwebbrowser implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        rosterMap.put("common/webview", "com.telsalia.android.web.browser.container.WebBrowserActivity");
    }

    @Override
    public void getServices(RosterMap rosterMap) {

    }

    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
