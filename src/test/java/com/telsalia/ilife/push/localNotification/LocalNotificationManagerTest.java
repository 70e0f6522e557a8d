package com.telsalia.ilife.push.localNotification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app push banner: a pass-through push that arrives while the app is in front shows, after
 * the gathering delay, as a banner over the current page; tapping it opens the push's page.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationManagerTest {

    @Test
    public void aPassThroughPushShowsTheBannerWhichOpensItsPage() throws Exception {
        Activity main = AppHost.start();
        MiPushMessage push = new MiPushMessage();
        push.getExtra().put("title", "列车晚点提醒");
        push.getExtra().put("content", "G101 预计晚点 20 分钟");
        push.getExtra().put("routerUrl", "crgt://ccrgt.com/account/contactus");
        push.getExtra().put("priority", "1");
        push.getExtra().put("timestamp", String.valueOf(System.currentTimeMillis()));
        main.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(main.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, push));

        AppHost.idle(1000);
        assertFalse(AppHost.screenText(main).contains("列车晚点提醒"));
        AppHost.idle(5000);
        String screen = AppHost.screenText(main);
        assertTrue(screen, screen.contains("列车晚点提醒") && screen.contains("G101 预计晚点 20 分钟"));

        shadowOf(main).clearNextStartedActivities();
        assertTrue(AppHost.clickText(main, "列车晚点提醒"));
        AppHost.idle(500);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.getComponent().getClassName(), opened.getComponent().getClassName().endsWith("ContactUsActivity"));
        assertFalse(AppHost.screenText(main).contains("列车晚点提醒"));
    }
}
