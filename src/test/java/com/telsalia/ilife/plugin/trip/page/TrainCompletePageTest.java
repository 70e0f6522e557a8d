package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.JumpUtil;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The train-complete picker the taxi pick-up opens: a stop in a city without taxis is refused, one with taxis is handed back. */
@RunWith(RobolectricTestRunner.class)
public class TrainCompletePageTest {

    /** Picks row {@code index} on the latest picker dialog and confirms. */
    private static void pick(int index) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(R.id.loopView)).setCurrentPosition(index);
        picker.findViewById(R.id.tv_confirm).performClick();
        AppHost.idle(200);
    }

    @Test
    public void theArrivalStopAndDayAreHandedBackWhereTaxisRun() throws Exception {
        Activity app = TripFlow.startSignedIn(1035);
        JumpUtil.completeTrainInfo(app, 3);
        Activity page = AppHost.follow(app);
        assertEquals("仅支持3天内到站的车次", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());

        page.findViewById(R.id.text_g).performClick();
        page.findViewById(R.id.text_1).performClick();
        page.findViewById(R.id.text_query).performClick();
        assertTrue(TripxHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        // G1's stops: 北京南, 济南西, 南京南, 上海虹桥; 南京 has no taxi service
        pick(2);
        TextView station = page.findViewById(R.id.tv_station_begin);
        assertEquals("南京南 12:24", station.getText().toString());
        View noService = page.findViewById(R.id.tv_no_service);
        assertTrue(TripxHost.await(() -> noService.getVisibility() == View.VISIBLE, 5000));
        pick(1); // the date picker that followed: tomorrow
        page.findViewById(R.id.tv_confirm).performClick();
        assertTrue(!page.isFinishing());

        station.performClick();
        assertTrue(TripxHost.await(() -> ShadowDialog.getLatestDialog().isShowing(), 5000));
        pick(3);
        assertEquals("上海虹桥 13:28", station.getText().toString());
        pick(1);
        // the taxi check of 上海 comes back with service: the notice stays hidden
        assertTrue(TripxHost.await(() -> noService.getVisibility() == View.GONE, 5000));
        AppHost.idle(1000);
        assertEquals(View.GONE, noService.getVisibility());
        page.findViewById(R.id.tv_confirm).performClick();

        assertTrue(page.isFinishing());
        Intent result = page.getIntent();
        assertEquals("上海虹桥", result.getStringExtra("station_name"));
        assertEquals("G1", result.getStringExtra("train_no"));
        Calendar arrive = Calendar.getInstance();
        arrive.add(Calendar.DAY_OF_MONTH, 1);
        arrive.set(Calendar.HOUR_OF_DAY, 13);
        arrive.set(Calendar.MINUTE, 28);
        arrive.set(Calendar.SECOND, 0);
        arrive.set(Calendar.MILLISECOND, 0);
        assertEquals(arrive.getTimeInMillis(), result.getLongExtra("time_stamp", 0));
    }
}
