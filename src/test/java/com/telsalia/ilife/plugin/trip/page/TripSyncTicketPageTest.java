package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.IdLabels;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripSyncTicketPageTest {

    @Test
    public void aUserWithoutANumberAccountIsOfferedBindingAndTicketSync() throws Exception {
        Activity app = TripFlow.startSignedIn(1014);
        CRGTRouter.to(app, "crgt://ccrgt.com/trip/sync_ticket_page", CRGTRouter.buildParams());
        Activity sync = TripFlow.next(app);
        assertEquals(TripSyncTicketPage.class, sync.getClass());
        assertEquals(View.VISIBLE, sync.findViewById(R.id.text_bind_view).getVisibility());
        assertEquals(View.INVISIBLE, sync.findViewById(R.id.bind_ok_view).getVisibility());
        assertEquals(View.VISIBLE, sync.findViewById(R.id.text_sync_view).getVisibility());
        assertTrue(AppHost.screenText(sync).contains(sync.getString(R.string.trip_add_trip_by_bind_cause_title)));
        assertEquals("", IdLabels.under(sync.getWindow().getDecorView()));
    }
}
