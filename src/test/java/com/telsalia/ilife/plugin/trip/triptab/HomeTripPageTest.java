package com.telsalia.ilife.plugin.trip.triptab;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.SignedIn;

/** The trip tab: the current trips list holds the trip added in the app; a pull brings in one added elsewhere. */
@RunWith(RobolectricTestRunner.class)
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
        Activity main = AppHost.start();
        TripFlow.token = SignedIn.as(1007, "13800001007");
        AppHost.idle(500);
        // tomorrow's G1: a trip of today ends at 13:28 and leaves the current trips two hours later
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(main, 1, R.id.text_g, R.id.text_1));
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("G1"), 5000);
        detail.finish();

        ViewGroup bar = main.findViewById(com.telsalia.ilife.R.id.session_main_tab);
        bar.getChildAt(2).performClick();
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(main).contains("G1")
                && AppHost.screenText(main).contains("[当前行程(1)]"), 5000));
        String shown = AppHost.screenText(main);
        assertTrue(shown, shown.contains("[当前行程(1)] [历史行程]"));
        assertTrue(shown, shown.contains("[上海虹桥] [13:28]") && shown.contains("[北京南] [09:00] [G1]"));

        // the same user adds a trip on another device; a pull on the tab fetches it
        TripFlow.addElsewhere("D321", "北京南", "上海");
        pullDown(main.findViewById(R.id.layout_refresh));
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(main).contains("[当前行程(2)]"), 5000));
        assertTrue(AppHost.screenText(main).contains("[上海]"));
    }
}
