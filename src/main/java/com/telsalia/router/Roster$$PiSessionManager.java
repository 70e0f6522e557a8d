/*
 * Registers twenty-five activity routes and one service route for this module, each a path string
 * mapped to a class name string; no fragment routes are added. Paths use several prefixes, such as
 * test/, debug/, account/, common/ and manager/, so this collector writes into namespaces that
 * other collectors also use. Any clash with a path they put into the same map makes put throw. For
 * example, account/ReportRecord sits beside the twelve account/ paths of the account collector
 * without clashing, because put compares whole paths, not prefixes.
 */
package com.telsalia.router;

public class Roster$$PiSessionManager implements RosterCollector {

    @Override
    public void getActivities(RosterMap rosterMap) {
        rosterMap.put("test/DebugAppInfoPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugAppInfoPage");
        // Path and class name need not share a name: test/crash resolves to DebugCrashPage, and
        // only the path string is the lookup key.
        rosterMap.put("test/crash", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugCrashPage");
        rosterMap.put("test/DebugInfoPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugInfoPage");
        rosterMap.put("test/DebugMiNiPragram", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugMiNiPragramPage");
        rosterMap.put("test/DebugMpassPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugMpassPage");
        rosterMap.put("test/DebugPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugPage");
        rosterMap.put("test/DebugRnPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugRnPage");
        rosterMap.put("test/loginTestPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.LoginPage");
        rosterMap.put("test/MemoryPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.MemoryPage");
        rosterMap.put("account/ReportRecord", "com.telsalia.ilife.plugin.sessionmanager.fg.test.record.ReportRecordActivity");
        rosterMap.put("account/ReportTools", "com.telsalia.ilife.plugin.sessionmanager.fg.test.record.ReportToolsActivity");
        rosterMap.put("message/setting", "com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter.PushSetActivity");
        rosterMap.put("common/splash", "com.telsalia.ilife.plugin.sessionmanager.fg.main.NewSplashActivity");
        rosterMap.put("setting/AboutActivity", "com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.AboutActivity");
        rosterMap.put("manager/MessageCenterPage", "com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.MessageTripActivity");
        rosterMap.put("manager/WebViewTransferPage", "com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.WebViewTransferPage");
        rosterMap.put("manager/SelectCityView", "com.telsalia.ilife.plugin.sessionmanager.fg.destination.ui.SelectCityView");
        rosterMap.put("message/center", "com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter.MessageCenterActivity");
        rosterMap.put("debug/DebugCarPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugCarPage");
        rosterMap.put("debug/DebugContentPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugContentPage");
        rosterMap.put("debug/DebugEventPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugEventBusPage");
        rosterMap.put("debug/DebugTripPage", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugTripPage");
        rosterMap.put("debug/DebugAdPage5", "com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugAdPage3");
        rosterMap.put("common/fastShareWifi", "com.telsalia.ilife.plugin.sessionmanager.fg.wifi.activity.WiFiShareActivity");
        rosterMap.put("youzan/youzan_mall", "com.telsalia.ilife.plugin.sessionmanager.fg.youzan.YouzanBrowserPage");
    }

    @Override
    public void getServices(RosterMap rosterMap) {
        // The key location has no slash, which put accepts because it only checks for an identical
        // existing key; if the same map also receives activity routes, this key must not repeat
        // any of their paths.
        rosterMap.put("location", "com.telsalia.ilife.plugin.sessionmanager.api.param.LocationParamProvider");
    }

    /**
     * No fragment routes; the empty body only satisfies the interface.
     */
    @Override
    public void getFragments(RosterMap rosterMap) {

    }
}
