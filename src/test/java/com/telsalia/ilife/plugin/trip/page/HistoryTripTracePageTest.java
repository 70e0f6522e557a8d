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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The trip tab's mileage card opens the medal page, whose footprint entry opens the trace map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTripTracePageTest {

    @Test
    public void theFootprintEntryOpensTheTraceMapOfTheTripsTaken() throws Exception {
        Activity main = TripFlow.tripTabWithG1(1032, -1);
        AppHost.idle(1000);
        main.findViewById(R.id.mCardView).performClick();
        Activity medals = TripFlow.next(main);
        assertEquals(TripMedalPage.class, medals.getClass());
        medals.findViewById(R.id.text_bind_view).performClick();
        Activity trace = TripFlow.next(medals);
        assertEquals(HistoryTripTracePage.class, trace.getClass());
        // the mileage of the trips taken: yesterday's G1, Beijing South to Shanghai Hongqiao
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(trace).contains("[1318]"), 5000));
        // the history map: the cities of the trips taken, named, and the line travelled between them
        com.tencent.tencentmap.mapsdk.maps.TencentMap map = ((com.tencent.tencentmap.mapsdk.maps.MapView) trace.findViewById(R.id.mMapView)).getMap();
        assertTrue(TripFlow.waitFor(() -> map.getMapScreenMarkers().stream().map(m -> m.getTitle())
                .collect(java.util.stream.Collectors.toSet()).equals(java.util.Set.of("北京", "上海")), 10000));
        assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof com.tencent.tencentmap.mapsdk.maps.model.Polyline));
        AppHost.png(trace, new java.io.File("target/screens/trip-history-map.png"));
    }
}
