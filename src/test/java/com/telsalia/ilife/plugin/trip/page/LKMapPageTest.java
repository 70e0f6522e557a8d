package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.se.semapsdk.maps.MapView;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.storage.db.model.UserTripModel;
import com.telsalia.ilife.util.share.ShareWxDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The trip's LK map page (built; its route trip/LKMapPage, asked for only by the older trip page, is registered nowhere), opened after the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LKMapPageTest {

    @Test
    public void showsTheMapWhileVisibleAndSharesOnlyAHeldTrip() throws Exception {
        AppHost.consented();
        ActivityController<LKMapPage> controller = Robolectric.buildActivity(LKMapPage.class).setup();
        LKMapPage page = controller.get();
        AppHost.png(page, new File("target/screens/trip-lk-map.png"));
        ViewGroup group = page.findViewById(R.id.map_group);
        assertTrue(group.getChildAt(0) instanceof MapView);

        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.iv_lk_map_share).performClick();
        AppHost.idle(500);
        assertEquals(before, ShadowDialog.getLatestDialog());
        UserTripModel trip = new UserTripModel();
        trip.trainNumber = "G101";
        trip.endStation = "上海虹桥";
        LKMapPage.open(page, trip);
        page.findViewById(R.id.iv_lk_map_share).performClick();
        AppHost.idle(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareWxDialog);

        controller.pause();
        assertEquals(0, group.getChildCount());
        controller.stop().destroy();
    }
}
