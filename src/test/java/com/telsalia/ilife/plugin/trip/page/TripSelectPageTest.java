package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripSelectPageTest {

    @Test
    public void pickingATripReturnsIt() throws Exception {
        Activity app = TripFlow.startSignedIn(1013);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(app, 1, R.id.text_g, R.id.text_7));
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("G7"), 5000);

        CRGTRouter.to(app, "crgt://ccrgt.com/trip/TripSelectPage", CRGTRouter.buildParams());
        Activity picker = TripFlow.next(app);
        assertEquals(TripSelectPage.class, picker.getClass());
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(picker).contains("G7"), 5000));
        View row = StationQueryPageTest.holderOf(picker.getWindow().getDecorView(), "G7");
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();

        assertTrue(picker.isFinishing());
        SimpleTripEntity trip = shadowOf(picker).getResultIntent().getParcelableExtra(TripSelectPage.TRIP);
        assertEquals("G7", trip.trainNumber);
        assertEquals("北京南", trip.startStation);
        assertEquals("上海虹桥", trip.endStation);
    }
}
