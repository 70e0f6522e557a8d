package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.MessageTripActivity;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.view.SwipeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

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
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(center).contains("服务公告")
                && center.findViewById(R.id.tv_read_all).isEnabled(), 15000));

        center.findViewById(R.id.tv_read_all).performClick();
        assertTrue(AppHost.waitFor(() -> !center.findViewById(R.id.tv_read_all).isEnabled(), 15000));
        assertEquals(0, PushEndpoints.unreadOf(MOBILE));
    }

    @Test
    public void aShortTripNoticeListSpringsBackAfterAPushUp() throws Exception {
        Activity main = started();
        assertTrue(AppHost.login(main, MOBILE));
        PushEndpoints.notify(MOBILE, 3, "G101 检票口变更", "请到 5 号检票口", null);
        CRGTRouter.to(main, "crgt://ccrgt.com/message/center", CRGTRouter.buildParams());
        Activity center = AppHost.follow(main, MessageCenterActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(center).contains("G101 检票口变更"), 15000));
        assertTrue(AppHost.clickText(center, "行程消息"));
        Activity list = AppHost.follow(center);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(list).contains("请到 5 号检票口"), 15000));
        SwipeListView notices = list.findViewById(R.id.swipe_target);

        // a finger pushes the one-notice list up a little and lets go
        long t = SystemClock.uptimeMillis();
        notices.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 280; y >= 220; y -= 20) {
            notices.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertTrue(notices.mFooterView.getBottomMargin() > 0);
        notices.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 220, 0));
        AppHost.idle(500);
        AppHost.png(list, new File("target/screens/message_trip_pushed_up.png"));

        // the footer's stretch springs back
        assertEquals(0, notices.mFooterView.getBottomMargin());
    }
}
