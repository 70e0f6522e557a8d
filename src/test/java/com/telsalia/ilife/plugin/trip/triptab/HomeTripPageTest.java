package com.telsalia.ilife.plugin.trip.triptab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The trip tab: the current trips list holds the trip added in the app; a pull brings in one added elsewhere. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTripPageTest {

    /** A finger dragging down over the view. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void theTripTabListsATripAddedInTheAppAndAPullRefreshesIt() throws Exception {
        // tomorrow's G1: a trip of today ends at 13:28 and leaves the current trips two hours later
        Activity main = TripFlow.tripTabWithG1(1007, 1);
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(main).contains("G1")
                && AppHost.screenText(main).contains("[当前行程(1)]"), 5000));
        AppHost.png(main, new java.io.File("target/screens/trip-tab-card.png"));
        String shown = AppHost.screenText(main);
        assertTrue(shown, shown.contains("[当前行程(1)] [历史行程]"));
        assertTrue(shown, shown.contains("[上海虹桥] [13:28]") && shown.contains("[北京南] [09:00] [G1]"));

        // the same user adds a trip on another device; a pull on the tab fetches it
        TripFlow.addElsewhere("D321", "北京南", "上海");
        pullDown(main.findViewById(R.id.layout_refresh));
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(main).contains("[当前行程(2)]"), 5000));
        assertTrue(AppHost.screenText(main).contains("[上海]"));
        // the main page's start reported this device to the server
        String device = com.telsalia.ilife.common.http.CGuidManager.getInstance().getCGuidSync();
        assertTrue(TripFlow.waitFor(() -> backend.TripEndpoints.DEVICE_REPORTS.containsKey(device), 10000));
        assertEquals(android.os.Build.MODEL, backend.TripEndpoints.DEVICE_REPORTS.get(device).getJSONObject("deviceInfo").getString("model"));
    }
}
