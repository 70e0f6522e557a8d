package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.TripxHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ticket search's station picker (ticket/StationSelectPage, as the home's ticket card opens it): the picked station goes back. */
@RunWith(RobolectricTestRunner.class)
public class TicketSelectStationPageTest {

    @Test
    public void thePickedStationIsHandedBackToTheTicketSearch() throws Exception {
        Activity app = TripxHost.start();
        CRGTRouter.to(app, "crgt://ccrgt.com/ticket/StationSelectPage", CRGTRouter.buildParams()
                .withBoolean("history", false).withBoolean("historyStation", false).withInt("from", 1).withInt("source", 1));
        Activity picker = AppHost.follow(app);
        assertEquals(TicketSelectStationPage.class, picker.getClass());
        assertTrue(TripFlow.waitFor(() -> StationQueryPageTest.holderOf(picker.getWindow().getDecorView(), "上海虹桥") != null, 5000));

        StationQueryPageTest.holderOf(picker.getWindow().getDecorView(), "上海虹桥").performClick();
        AppHost.idle(300);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertNotNull(result);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("上海虹桥", result.getStringExtra("stationName"));
        assertEquals("AOH", result.getStringExtra("stationCode"));
    }
}
