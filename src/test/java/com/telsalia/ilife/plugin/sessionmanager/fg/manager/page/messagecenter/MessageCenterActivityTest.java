package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.MessageTripActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.PushEndpoints;

/** The message centre (message/center) and the trip-notice list it opens (manager/MessageCenterPage). */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /** The app started and the consent agreed; pages are routed from the splash (the tabs are not needed here). */
    private static Activity started() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }
    private static final String MOBILE = "13900000001";

    @Test
    public void noticesAreGroupedByTypeAndTheTripTypeOpensTheTripNoticeList() throws Exception {
        Activity main = started();
        assertTrue(AppHost.login(main, MOBILE));
        PushEndpoints.notify(MOBILE, 3, "G101 检票口变更", "请到 5 号检票口", null);
        PushEndpoints.notify(MOBILE, 1, "服务公告", "系统维护", null);

        CRGTRouter.to(main, "crgt://ccrgt.com/message/center", CRGTRouter.buildParams());
        Activity center = AppHost.follow(main, MessageCenterActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(center).contains("G101 检票口变更"), 15000));
        String shown = AppHost.screenText(center);
        assertTrue(shown, shown.contains("行程消息") && shown.contains("重要通知") && shown.contains("服务公告"));

        assertTrue(AppHost.clickText(center, "行程消息"));
        Activity list = AppHost.follow(center);
        assertEquals(MessageTripActivity.class, list.getClass());
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(list).contains("请到 5 号检票口"), 15000));
    }

    @Test
    public void readAllClearsTheUnreadCountsOnTheServer() throws Exception {
        Activity main = started();
        assertTrue(AppHost.login(main, MOBILE));
        PushEndpoints.notify(MOBILE, 1, "服务公告", "系统维护", null);
        CRGTRouter.to(main, "crgt://ccrgt.com/message/center", CRGTRouter.buildParams());
        Activity center = AppHost.follow(main, MessageCenterActivity.class);
        assertTrue(AppHost.waitFor(() -> center.findViewById(R.id.tv_read_all).isEnabled(), 15000));

        center.findViewById(R.id.tv_read_all).performClick();
        assertTrue(AppHost.waitFor(() -> !center.findViewById(R.id.tv_read_all).isEnabled(), 15000));
        assertEquals(0, PushEndpoints.unreadOf(MOBILE));
    }
}
