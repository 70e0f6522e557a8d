package com.telsalia.ilife.push.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.PushEndpoints;

/** A tapped vendor notification: the trampoline counts the push on the server and opens its link. */
@RunWith(RobolectricTestRunner.class)
public class VivoPushStartViewActivityTest {

    @Test
    public void aTappedNotificationIsCountedAndOpensItsLink() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        int before = PushEndpoints.statistics().size();

        Intent tap = new Intent(splash, VivoPushStartViewActivity.class);
        tap.putExtra("custom", "{\"pushId\":4711,\"routerUrl\":\"crgt://ccrgt.com/setting/AboutActivity\"}");
        Activity trampoline = Robolectric.buildActivity(VivoPushStartViewActivity.class, tap).setup().get();
        assertTrue(trampoline.isFinishing());
        Intent opened = shadowOf(trampoline).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.AboutActivity", opened.getComponent().getClassName());

        assertTrue(AppHost.waitFor(() -> PushEndpoints.statistics().size() > before, 5000));
        JSONObject counted = PushEndpoints.statistics().get(PushEndpoints.statistics().size() - 1);
        assertEquals(4711, counted.getIntValue("pushId"));
    }
}
