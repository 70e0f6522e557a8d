package com.telsalia.ilife.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.CarEndpoints;

/** WeChat Pay from an H5 page ("tradePay"): the pre-order reaches the backend, WeChat answers unpaid, the page hears it. */
@RunWith(RobolectricTestRunner.class)
public class WXCommonTest {

    @Test
    public void tradePayMakesThePreOrderAndThePageHearsWeChatsUnpaidAnswer() throws Exception {
        Activity app = AppHost.consented();
        assertTrue(AppHost.login(app, "13800005166"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionCode = 0x28000000;
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/car.html");

        page.exec("Request", "post", "Request1", "[{\"host\":\"car.railtrip.example\","
                + "\"path\":\"carhailing/order/calling\",\"params\":\"{\\\"cityCode\\\":\\\"110100\\\","
                + "\\\"fromLat\\\":39.9029,\\\"fromLng\\\":116.4270,\\\"toLat\\\":39.9087,\\\"toLng\\\":116.4605,"
                + "\\\"startName\\\":\\\"北京站\\\",\\\"endName\\\":\\\"国贸\\\"}\"}]");
        assertTrue(AppHost.waitFor(() -> answer(page).startsWith("cordova.callbackFromNative('Request1'"), 20000));
        Matcher m = Pattern.compile("\"orderId\":\"(\\w+)\"").matcher(answer(page));
        assertTrue(answer(page), m.find());
        String orderId = m.group(1);

        page.exec("Router", "tradePay", "Router1", "[{\"orderId\":\"" + orderId + "\"}]");
        assertTrue(AppHost.waitFor(() -> CarEndpoints.payOrdersOf(orderId).size() == 1, 10000));
        // WeChat's answer comes back to the app's pay entry once the pre-order's reply has arrived.
        WXPayEntryActivity[] entry = new WXPayEntryActivity[1];
        assertTrue(AppHost.waitFor(() -> {
            try {
                return (entry[0] = AppHost.follow(page.activity, WXPayEntryActivity.class)) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10000));
        assertTrue(entry[0].isFinishing());
        AppHost.idle(500);

        String answer = answer(page);
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative('Router1'"));
        assertTrue(answer, answer.contains("\"code\":-2"));
        assertEquals(1, CarEndpoints.payOrdersOf(orderId).size());
        assertFalse(CarEndpoints.payOrderPaid(CarEndpoints.payOrdersOf(orderId).get(0)));
    }

    private static String answer(CordovaPage page) {
        return String.valueOf(shadowOf(page.webView).getLastEvaluatedJavascript());
    }
}
