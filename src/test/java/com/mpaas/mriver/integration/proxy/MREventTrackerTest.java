package com.mpaas.mriver.integration.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.kernel.api.track.Event;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A white screen on a page marks its app (so it is not kept alive), except for the excluded code N21609. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MREventTrackerTest {

    @Test
    public void whiteScreenMarksTheApp() {
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        MREventTracker tracker = new MREventTracker();
        AppNode excluded = StandInContainer.app("2021000000000001", null);
        tracker.whiteScreen(StandInContainer.page(excluded), "whiteScreen", "N21609", null);
        assertFalse(excluded.getBooleanValue("whiteScreenHappened"));

        AppNode app = StandInContainer.app("2021000000000002", null);
        Event event = tracker.whiteScreen(StandInContainer.page(app), "whiteScreen", "N10001", null);
        assertTrue(app.getBooleanValue("whiteScreenHappened"));
        assertEquals("whiteScreen", event.getTrackId());
    }
}
