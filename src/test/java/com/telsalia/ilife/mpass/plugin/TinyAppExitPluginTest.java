package com.telsalia.ilife.mpass.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.fg.test.DebugMpassPage;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** exitSession / h5PageClosed: the trip refresh stops while a mini program is open and the trips are fetched again once it closes. */
@RunWith(RobolectricTestRunner.class)
public class TinyAppExitPluginTest {

    @Test
    public void aTripAddedElsewhereShowsOnceTheMiniProgramCloses() throws Exception {
        Activity from = TripFlow.startSignedIn(1071);
        CRGTRouter.to(from, "crgt://ccrgt.com/test/DebugMpassPage", CRGTRouter.buildParams());
        Activity page = AppHost.follow(from, DebugMpassPage.class);
        while (shadowOf(page.getApplication()).getNextStartedActivity() != null) {
            // pages the start opened
        }
        page.findViewById(R.id.quick_qr_demo).performClick();
        AppHost.idle(500);
        Intent intent;
        do { // past the main tabs that the splash may open late
            intent = shadowOf(page.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent().getClassName().endsWith("MainPageView"));
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        ActivityController<H5Activity> mp = Robolectric.buildActivity(H5Activity.class, intent).setup();
        // the trips fetched at sign-in have come in
        assertTrue(TripFlow.waitFor(() -> !TripManager.tripNetwork.isRequesting(), 10000));

        // the same user adds a trip on another device while the mini program is open
        TripFlow.addElsewhere("D321", "北京南", "上海");
        assertFalse(TripFlow.waitFor(() -> TripFlow.listed("D321"), 2000));

        // the user leaves the mini program
        mp.get().onBackPressed();
        assertTrue(mp.get().isFinishing());
        mp.pause().stop().destroy();
        assertTrue(TripFlow.waitFor(() -> TripFlow.listed("D321"), 10000));
    }
}
