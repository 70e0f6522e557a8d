package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notify banner of the Me tab: with the app's notifications off it leads to their settings; closed, it stays away. */
@RunWith(RobolectricTestRunner.class)
public class MeNotifyModelTest {

    @Test
    public void withNotificationsOffTheBannerOpensTheirSettingsAndOnceClosedStaysAway() throws Exception {
        Activity main = AppHost.start();
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ViewGroup tabs = main.findViewById(R.id.session_main_tab);
        assertTrue(AppHost.login(main, "13800138053"));
        MeWxAuthModelTest.backToMe(tabs);
        assertTrue(AppHost.screenText(main), AppHost.idleUntil(() -> AppHost.screenText(main).contains("开启通知"), 5000));

        shadowOf(main).clearNextStartedActivities();
        assertTrue(AppHost.clickText(main, "开启通知"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());

        main.findViewById(R.id.iv_close).performClick();
        AppHost.idle(500);
        assertFalse(AppHost.screenText(main).contains("开启通知"));
        MeWxAuthModelTest.backToMe(tabs);
        assertFalse(AppHost.screenText(main).contains("开启通知"));
    }
}
