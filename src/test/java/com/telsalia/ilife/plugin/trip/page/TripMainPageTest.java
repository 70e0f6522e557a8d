package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.tripdetail.TrainDetailPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripMainPageTest {

    @Test
    public void trainNumberQueryPicksStopsAndAddsTheTripThenShowsItsDetail() throws Exception {
        Activity app = TripFlow.startSignedIn(1001);

        Activity stops = TripFlow.queryTrainNumber(app, R.id.text_g, R.id.text_1);
        assertEquals(TrainNumberStationPage.class, stops.getClass());
        TripFlow.waitFor(() -> AppHost.screenText(stops).contains("上海虹桥"), 5000);
        assertTrue(AppHost.screenText(stops), AppHost.screenText(stops).contains("[济南西] [10:32]"));

        Activity detail = TripFlow.addWholeRun(stops);
        assertEquals(TrainDetailPage.class, detail.getClass());
        // the train number shows at once; the run's duration comes with the server's detail
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("全程4小时28分钟"), 5000);
        String shown = AppHost.screenText(detail);
        assertTrue(shown, shown.contains("[G1]"));
        assertTrue(shown, shown.contains("全程4小时28分钟"));
    }
}
