package com.telsalia.ilife.plugin.trip.triptab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.SignedIn;
import backend.TripEndpoints;

/** The trip tab's banner: the breaking event the server publishes, and a tap opening its link. */
@RunWith(RobolectricTestRunner.class)
public class HomeTripBannerTest {

    @After
    public void unpublish() {
        TripEndpoints.EVENTS.clear();
    }

    @Test
    public void theTripTabShowsTheServedBannerAndATapOpensItsLink() throws Exception {
        TripEndpoints.EVENTS.add(new String[]{"大风停运", "京沪高铁部分列车停运", "crgt://ccrgt.com/trip/bigscreen"});
        Activity main = AppHost.start();
        SignedIn.as(1032, "13800001032");
        AppHost.idle(500);

        ViewGroup bar = main.findViewById(com.telsalia.ilife.R.id.session_main_tab);
        bar.getChildAt(2).performClick();
        TextView banner = main.findViewById(R.id.text_event);
        assertTrue(TripFlow.waitFor(() -> banner.isShown() && "大风停运:京沪高铁部分列车停运".equals(banner.getText().toString()), 15000));

        while (shadowOf(main).getNextStartedActivity() != null) {
            AppHost.idle(10);
        }
        banner.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telsalia.ilife.plugin.trip.page.BigScreenPage", opened.getComponent().getClassName());
    }
}
