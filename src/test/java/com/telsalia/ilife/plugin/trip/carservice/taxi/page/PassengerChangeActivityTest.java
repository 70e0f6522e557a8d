package com.telsalia.ilife.plugin.trip.carservice.taxi.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassengerChangeActivityTest {
    /** A passenger entered for the ride is handed back and saved: the picker lists it next time. */
    @Test
    public void passengerEnteredIsReturnedAndListedNextTime() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        assertTrue(AppHost.login(app, "13800005555"));
        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/passengerSelect", CRGTRouter.buildParams());
        Activity picker = AppHost.follow(app);
        ((EditText) picker.findViewById(R.id.caller_phone)).setText("13900001234");
        ((EditText) picker.findViewById(R.id.caller_name)).setText("王小明");
        picker.findViewById(R.id.caller_change_button).performClick();
        assertTrue(AppHost.waitFor(picker::isFinishing, 5000));
        assertEquals("13900001234", shadowOf(picker).getResultIntent().getStringExtra("relevancePhone"));

        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/passengerSelect", CRGTRouter.buildParams());
        Activity again = AppHost.follow(app);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(again).contains("王小明"), 5000));
    }
}
