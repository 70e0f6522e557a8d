package com.telsalia.ilife.plugin.trip.carservice.taxi.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressPageTest {
    /** A typed keyword is searched in the region's places on the server; the tapped place goes back to the caller. */
    @Test
    public void typedKeywordListsTheRegionsPlacesAndReturnsThePickedOne() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/selctedAddress", CRGTRouter.buildParams()
                .withString("region", "上海市")
                .withString("address_type", "2"));
        Activity page = AppHost.follow(app);
        ((EditText) page.findViewById(R.id.et_input_address)).setText("虹桥");
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(page).contains("上海虹桥站"), 10000));
        assertTrue(!AppHost.screenText(page).contains("北京南站"));
        assertTrue(AppHost.clickText(page, "上海虹桥站"));
        AppHost.idle(500);
        assertTrue(page.isFinishing());
        PickupAddressEntity picked = shadowOf(page).getResultIntent()
                .getParcelableExtra("selected_taxi_address");
        assertEquals("p2001", picked.id);
    }
}
