package com.telsalia.ilife.plugin.trip.carservice.taxi.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.internal.RNActivity;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaxiCancelPageTest {
    /** Once a driver is on the way, cancel opens the RN cancel-reason page with the order it is about. */
    @Test
    public void cancelWithADriverOnTheWayOpensTheReasonPageForThatOrder() throws Exception {
        CarMainPage hub = TaxiMainFragmentTest.called("13800001111", 10201, 10000);
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        String orderId = taxi.mOrderDetail.basicOrder.orderId;
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // drop the pages opened before
        }

        TaxiMainFragmentTest.tap(hub, R.id.tv_cancel_order);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(RNActivity.class.getName(), next.getComponent().getClassName());
        LoadConfig page = (LoadConfig) next.getExtras().get(LoadConfig.KEY);
        assertEquals("CarhailingCommon", page.getModuleName());
        Bundle props = page.getInitialProperties();
        assertEquals(orderId, props.getString("orderId"));
        assertEquals(taxi.mOrderDetail.orderInfo.merchant.servicePhone, props.getString("serviceNumber"));
        assertEquals("0", props.getString("mileageCompensate"));
    }
}
