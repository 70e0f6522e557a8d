package com.telsalia.ilife.plugin.trip.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.business.tripcommon.AddTripDialog;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.page.TripMainPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddTripProcessorTest {

    @Test
    public void showToolListLinkShowsTheAddTripSheetWhoseByHandEntryOpensTheTrainQuery() throws Exception {
        Activity app = TripFlow.startSignedIn(1004);

        CRGTRouter.to(app, "action://ccrgt.com/utils/showToolList", CRGTRouter.buildParams());
        AppHost.idle(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(sheet), sheet instanceof AddTripDialog && sheet.isShowing());

        sheet.findViewById(R.id.tv_add_trip_by_hand).performClick();
        Activity opened = TripFlow.next(app);
        assertEquals(TripMainPage.class, opened.getClass());
    }
}
