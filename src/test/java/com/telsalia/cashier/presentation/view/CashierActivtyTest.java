package com.telsalia.cashier.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage;
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.TaxiMainFragment;
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.TaxiMainFragmentTest;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashierActivtyTest {
    /** The pay button drops a tap that comes within half a second (real time) of the last one. */
    static void tapPay(View pay) throws InterruptedException {
        Thread.sleep(600);
        pay.performClick();
    }

    /**
     * A finished ride paid with the bank (its app answers unpaid) stays unpaid, and so does the
     * pay-score while the server has no payment; once the test's own call records the payment,
     * the pay-score settles it and the cashier closes.
     */
    @Test
    public void bankAndPayScoreStayUnpaidUntilThePaymentIsRecorded() throws Exception {
        CarMainPage hub = TaxiMainFragmentTest.called("13800007777", 10501, 20000);
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        String orderId = taxi.mOrderDetail.basicOrder.orderId;
        TaxiMainFragmentTest.tap(hub, R.id.ll_paying_wxpay);
        Activity cashier = AppHost.follow(hub);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(cashier).contains("中国建设银行"), 5000));
        View pay = cashier.findViewById(com.telsalia.cashier.R.id.dialog_selectpaytype_bt_dopay);
        assertTrue(AppHost.onScreenText(cashier).endsWith("[微信支付分] [确认支付]"));

        assertTrue(AppHost.clickText(cashier, "中国建设银行"));
        tapPay(pay);
        assertTrue(AppHost.waitFor(() -> backend.CarEndpoints.payOrdersOf(orderId).size() == 1, 5000));
        AppHost.waitFor(() -> false, 1500);
        assertFalse(cashier.isFinishing());

        assertTrue(AppHost.clickText(cashier, "微信支付分"));
        tapPay(pay);
        AppHost.waitFor(() -> false, 1500);
        assertFalse(cashier.isFinishing());
        assertEquals(10501, TaxiMainFragmentTest.status(taxi));

        backend.CarEndpoints.markPaid(backend.CarEndpoints.payOrdersOf(orderId).get(0));
        tapPay(pay);
        assertTrue(AppHost.waitFor(cashier::isFinishing, 5000));
        assertTrue(AppHost.waitFor(() -> TaxiMainFragmentTest.status(taxi) == 301, 5000));
    }
}
