package com.mpaas.mriver.integration.view.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.track.Event;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.integration.service.performancepanel.PerformanceLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** onAppPerfEvent records the page's performance events; the panel itself opens only for development versions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformancePanelBridgeExtensionTest {

    @Test
    public void perfEventsAreTrackedAndThePanelIsRefusedToAReleaseApp() {
        final List<Event> tracked = new ArrayList<>();
        RVProxy.set(EventTracker.class, (EventTracker) Proxy.newProxyInstance(EventTracker.class.getClassLoader(),
                new Class<?>[]{EventTracker.class}, (proxy, m, args) -> {
                    if (m.getName().equals("event")) {
                        tracked.add((Event) args[1]);
                    }
                    return null;
                }));
        AppNode app = StandInContainer.app("2021000000000042", null);
        PageNode page = (PageNode) app.getActivePage();
        PerformancePanelBridgeExtension ext = new PerformancePanelBridgeExtension();

        Map<String, Object> data = new HashMap<>();
        data.put("size", 3);
        assertTrue(ext.onAppPerfEvent(page, app, "appLoaded", 120, -1L, data).get().getBooleanValue("success"));
        assertEquals("js_appLoaded", tracked.get(0).getTrackId());
        assertEquals(3, tracked.get(0).getAttrs().get("js_size"));
        assertEquals("js_appLoaded_cost", tracked.get(1).getTrackId());
        assertEquals(120, ((Event.Cost) tracked.get(1)).getCost());

        long now = System.currentTimeMillis();
        ext.onAppPerfEvent(page, app, "pageLoaded", 0, now, null);
        assertTrue(page.isPageLoaded());
        assertEquals(now, PerformanceLogger.getTime(PerformanceLogger.TrackType.STARTUP_APP_LOADED));
        assertEquals(2, ext.onAppPerfEvent(page, app, "", 0, 0, null).get().getIntValue("error"));

        page.setRender(StandInContainer.of(Render.class, StandInContainer.answers(
                "getActivity", Robolectric.buildActivity(android.app.Activity.class).setup().get())));
        assertEquals(4, ext.showPerformancePanel(page, app, null).get().getIntValue("error"));
    }
}
