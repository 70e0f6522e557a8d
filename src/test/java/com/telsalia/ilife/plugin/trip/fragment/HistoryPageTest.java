package com.telsalia.ilife.plugin.trip.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The trip tab's history: a trip taken yesterday is listed under 历史行程. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class HistoryPageTest {

    @Test
    public void yesterdaysTripIsListedInTheHistoryTab() throws Exception {
        Activity main = TripFlow.tripTabWithG1(1031, -1);
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(main).contains("[当前行程(0)]"), 5000));
        // the trip has ended: it is not among the current trips
        assertTrue(AppHost.screenText(main).contains("[当前行程(0)]"));

        assertTrue(AppHost.clickText(main, "历史行程"));
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(main).contains("行程结束"), 5000));
        String day = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(System.currentTimeMillis() - 86400000L);
        AppHost.png(main, new java.io.File("target/screens/trip-history.png"));
        String shown = AppHost.screenText(main);
        // the card: the day and its state on top, then from and to with the train number between
        assertTrue(shown, shown.contains("[" + day + "]") && shown.contains("[行程结束] [北京南] [09:00] [G1]")
                && shown.contains("[上海虹桥] [13:28]"));
    }
}
