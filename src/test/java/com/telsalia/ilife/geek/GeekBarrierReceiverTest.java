package com.telsalia.ilife.geek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.ui.main.MainPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeekBarrierReceiverTest {

    /** With the app's main page closed, entering a station's fence posts the station notice (logged out: it leads to the login). */
    @Test
    public void stationFenceEnteredPostsWelcomeNotice() throws Exception {
        Intent toMain = shadowOf(AppHost.agreed()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MainPageView> main = Robolectric.buildActivity(MainPageView.class, toMain).setup();
        AppHost.idle(5000);
        main.pause().stop().destroy();
        AppHost.idle(500);

        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(GeekBarrierReceiver.INTENT_ACTION_GEEK)
                .putExtra(GeekBarrierReceiver.EXTRA_POI, "3940759371"));
        AppHost.idle(500);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(nm).getNotification(GeekNotification.NOTIFICATION_ID);
        assertNotNull(notice);
        assertEquals("欢迎来到北京南站", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("crgt://ccrgt.com/account/login", open.getDataString());
    }
}
