package com.telsalia.cashier.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage;
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.TaxiMainFragment;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashierActivtyTest {
    static Intent picked(int type, String title, double lat, double lng) {
        PickupAddressEntity a = new PickupAddressEntity();
        a.cityCode = "110100";
        a.city = "北京市";
        a.title = title;
        a.address = title;
        a.lat = lat;
        a.lng = lng;
        Intent data = new Intent();
        data.putExtra("selected_taxi_address", a);
        data.putExtra("address_type", type);
        return data;
    }

    static void tap(View v, int id) {
        if (v.getId() == id) {
            v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                tap(((android.view.ViewGroup) v).getChildAt(i), id);
            }
        }
    }

    /** The pay button drops a tap that comes within half a second (real time) of the last one. */
    static void tapPay(View pay) throws InterruptedException {
        Thread.sleep(600);
        pay.performClick();
    }

    static int status(TaxiMainFragment taxi) {
        return taxi.mOrderDetail == null ? 0 : taxi.mOrderDetail.orderInfo.bizOrder.exactOrderStatus;
    }

    /**
     * A finished ride paid with the bank (its app answers unpaid) stays unpaid, and so does the
     * pay-score while the server has no payment; once the test's own call records the payment,
     * the pay-score settles it and the cashier closes.
     */
    @Test
    public void bankAndPayScoreStayUnpaidUntilThePaymentIsRecorded() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        assertTrue(AppHost.login(app, "13800007777"));
        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/index", CRGTRouter.buildParams());
        CarMainPage hub = (CarMainPage) AppHost.follow(app);
        hub.onActivityResult(3, Activity.RESULT_CANCELED, picked(1, "北京站", 39.9029, 116.4270));
        hub.onActivityResult(3, Activity.RESULT_CANCELED, picked(0, "国贸", 39.9087, 116.4605));
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(hub).contains("[快车]"), 10000));
        tap(hub.getWindow().getDecorView(), R.id.tv_call_car);
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        assertTrue(AppHost.waitFor(() -> status(taxi) == 10501, 20000));
        String orderId = taxi.mOrderDetail.basicOrder.orderId;
        tap(hub.getWindow().getDecorView(), R.id.ll_paying_wxpay);
        Activity cashier = AppHost.follow(hub);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(cashier).contains("中国建设银行"), 5000));
        View pay = cashier.findViewById(com.telsalia.cashier.R.id.dialog_selectpaytype_bt_dopay);

        assertTrue(AppHost.clickText(cashier, "中国建设银行"));
        tapPay(pay);
        assertTrue(AppHost.waitFor(() -> backend.CarEndpoints.payOrdersOf(orderId).size() == 1, 5000));
        AppHost.waitFor(() -> false, 1500);
        assertFalse(cashier.isFinishing());

        assertTrue(AppHost.clickText(cashier, "微信支付分"));
        tapPay(pay);
        AppHost.waitFor(() -> false, 1500);
        assertFalse(cashier.isFinishing());
        assertEquals(10501, status(taxi));

        backend.CarEndpoints.markPaid(backend.CarEndpoints.payOrdersOf(orderId).get(0));
        tapPay(pay);
        assertTrue(AppHost.waitFor(cashier::isFinishing, 5000));
        assertTrue(AppHost.waitFor(() -> status(taxi) == 301, 5000));
    }
}
