package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The station board's station picker: a station searched and picked opens that station's board. */
@RunWith(RobolectricTestRunner.class)
public class BigScreenStationSelectPageTest {

    @Test
    public void aSearchedStationOpensItsBoard() throws Exception {
        Activity app = TripFlow.startSignedIn(1036);
        CRGTRouter.to(app, "crgt://ccrgt.com/trip/bigscreen?station_code=NKH&station_name=南京南&current_type=D",
                CRGTRouter.buildParams());
        Activity board = TripFlow.next(app);
        board.findViewById(R.id.ll_station).performClick();
        Activity picker = TripFlow.next(board);
        assertEquals(BigScreenStationSelectPage.class, picker.getClass());
        // the list binds only the rows in view: scroll down to the station as a user would
        RecyclerView list = picker.findViewById(R.id.recyclerview_big_screen);
        assertTrue(TripFlow.waitFor(() -> {
            list.scrollBy(0, 400);
            return StationQueryPageTest.holderOf(picker.getWindow().getDecorView(), "杭州东") != null;
        }, 5000));

        ((EditText) picker.findViewById(R.id.edt_train_number)).setText("上海");
        AppHost.idle(300);
        String shown = AppHost.screenText(picker);
        assertTrue(shown, shown.contains("上海虹桥") && !shown.contains("杭州东"));
        StationQueryPageTest.holderOf(picker.getWindow().getDecorView(), "上海虹桥").performClick();
        AppHost.idle(300);

        assertTrue(picker.isFinishing());
        // the board it opened (the main tabs the splash started wait in the same queue)
        Intent next = shadowOf(picker).getNextStartedActivity();
        while (next == null || next.getComponent().getClassName().endsWith(".MainPageView")) {
            next = shadowOf(picker.getApplication()).getNextStartedActivity();
            assertNotNull(next);
        }
        assertEquals(BigScreenPage.class.getName(), next.getComponent().getClassName());
        assertEquals("AOH", next.getStringExtra("station_code"));
        assertEquals("上海虹桥", next.getStringExtra("station_name"));
    }
}
