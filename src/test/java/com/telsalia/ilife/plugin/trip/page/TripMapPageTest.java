package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripMapPageTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theDetailsMapSummaryOpensTheRouteMapWithTheTripsStops() throws Exception {
        Activity app = TripFlow.startSignedIn(1009);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumber(app, R.id.text_g, R.id.text_1));
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("G1"), 5000);

        detail.findViewById(R.id.layout_map_summary).performClick();
        Activity map = TripFlow.next(detail);
        assertEquals(TripMapPage.class, map.getClass());
        TripFlow.waitFor(() -> AppHost.screenText(map).contains("济南西"), 5000);
        String shown = AppHost.screenText(map);
        assertTrue(shown, shown.contains("北京南") && shown.contains("济南西") && shown.contains("上海虹桥"));
        // the films the entertainment service recommends for the ride, in the banner
        TripFlow.waitFor(() -> AppHost.screenText(map).contains("终点站"), 5000);
        String films = AppHost.screenText(map.findViewById(R.id.banner_view));
        assertTrue(films, films.contains("终点站") && films.contains("一部关于归途的电影。"));
        AppHost.png(map, new java.io.File("target/screens/trip-map-films.png"));
    }
}
