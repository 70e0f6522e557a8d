package com.telsalia.ilife.common.cordova.plugins.cashier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Cashier plugin: an H5 page hands its order to the app's cashier and hears how the payment ended. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /** cordova.exec from the page, then the answer it gets for that call (backend replies included). */
    static String call(CordovaPage page, String service, String action, String callbackId, String args) throws Exception {
        page.exec(service, action, callbackId, args);
        String prefix = "cordova.callbackFromNative('" + callbackId + "'";
        AppHost.waitFor(() -> String.valueOf(shadowOf(page.webView).getLastEvaluatedJavascript()).startsWith(prefix), 20000);
        return shadowOf(page.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void unpaidOrderClosedInTheCashierReportsCancelToThePage() throws Exception {
        Activity app = AppHost.consented();
        assertTrue(AppHost.login(app, "13800005151"));
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/car.html");

        // The page's own ride order, placed through the app's request bridge.
        String placed = call(page, "Request", "post", "Request1", "[{\"host\":\"car.railtrip.example\","
                + "\"path\":\"carhailing/order/calling\",\"params\":\"{\\\"cityCode\\\":\\\"110100\\\","
                + "\\\"fromLat\\\":39.9029,\\\"fromLng\\\":116.4270,\\\"toLat\\\":39.9087,\\\"toLng\\\":116.4605,"
                + "\\\"startName\\\":\\\"北京站\\\",\\\"endName\\\":\\\"国贸\\\"}\"}]");
        Matcher m = Pattern.compile("\"orderId\":\"(\\w+)\"").matcher(placed);
        assertTrue(placed, m.find());
        String orderId = m.group(1);
        String[] detail = new String[1];
        int[] n = {2};
        assertTrue(AppHost.waitFor(() -> {
            try {
                detail[0] = call(page, "Request", "post", "Request" + n[0]++, "[{\"host\":\"car.railtrip.example\","
                        + "\"path\":\"trade-route/order/detail\",\"params\":\"{\\\"orderId\\\":\\\"" + orderId + "\\\"}\"}]");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return detail[0].contains("10501");
        }, 30000));

        call(page, "Cashier", "toCashier", "Cashier1", "[{\"orderId\":\"" + orderId + "\",\"cashierBusinessScene\":\"TAXI\"}]");
        Activity cashier = AppHost.follow(page.activity);
        assertNotNull(cashier);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(cashier).contains("北京站 - 国贸"), 10000));

        // The bank app answers unpaid: the cashier stays.
        assertTrue(AppHost.clickText(cashier, "中国建设银行"));
        Thread.sleep(600);
        cashier.findViewById(com.telsalia.cashier.R.id.dialog_selectpaytype_bt_dopay).performClick();
        assertTrue(AppHost.waitFor(() -> backend.CarEndpoints.payOrdersOf(orderId).size() == 1, 10000));
        AppHost.waitFor(() -> false, 1500);
        assertFalse(cashier.isFinishing());

        cashier.findViewById(com.telsalia.cashier.R.id.dialog_selectpaytype_iv_close).performClick();
        assertTrue(cashier.isFinishing());
        AppHost.idle(500);
        String answer = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative('Cashier1',true,1,["));
        assertTrue(answer, answer.contains("\"code\":-3"));
        assertTrue(answer, answer.contains("支付取消"));
    }
}
