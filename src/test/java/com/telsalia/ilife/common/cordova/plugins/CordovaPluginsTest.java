package com.telsalia.ilife.common.cordova.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's Cordova plugins answering an H5 page's calls, granted per host by cordova/auth.json. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

    @Test
    public void pageOnTheAppsHostGetsDeviceAndAppInfo() throws Exception {
        Activity app = AppHost.consented();
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/order.html");

        String device = page.exec("Device", "getDeviceInfo", "Device1", "[]");
        assertTrue(device, device.contains(" S01 Device1 "));
        assertTrue(device, device.contains("\"systemName\":\"Android\""));
        assertTrue(device, device.contains("\"code\":0"));

        String info = page.exec("Data", "getAppInfo", "Data2", "[]");
        assertTrue(info, info.contains(" S01 Data2 "));
        assertTrue(info, info.contains("\"reskUdid\""));
    }

    @Test
    public void pageOpensAnotherPageInANewWebContainer() throws Exception {
        Activity app = AppHost.consented();
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/list.html");

        page.exec("Router", "openUrl", "Router1", "[{\"target\":1,\"url\":\"https://static.railtrip.example/h5/detail.html\"}]");

        CordovaPage opened = CordovaPage.follow(page.activity);
        assertTrue(String.valueOf(opened.activity), opened.activity instanceof WebBrowserActivity);
        assertEquals("https://static.railtrip.example/h5/detail.html", shadowOf(opened.webView).getLastLoadedUrl());
    }

    @Test
    public void eventEmittedOnOnePageReachesTheListenerOnAnother() throws Exception {
        Activity app = AppHost.consented();
        CordovaPage orders = CordovaPage.open(app, "https://static.railtrip.example/h5/orders.html");
        orders.exec("Event", "on", "Event1", "[{\"eventName\":\"orderPaid\"}]");
        CordovaPage cashier = CordovaPage.open(app, "https://static.railtrip.example/h5/cashier.html");

        cashier.exec("Event", "emit", "Event2", "[{\"eventName\":\"orderPaid\",\"data\":{\"orderId\":\"A100\"}}]");

        String heard = shadowOf(orders.webView).getLastEvaluatedJavascript();
        assertTrue(heard, heard.startsWith("cordova.callbackFromNative('Event1',true,1,["));
        assertTrue(heard, heard.contains("\"orderId\":\"A100\""));
        assertTrue(heard, heard.endsWith(",true);"));
    }

    @Test
    public void pageStopsListeningWithoutAnError() throws Exception {
        Activity app = AppHost.consented();
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/orders.html");
        page.exec("Event", "on", "Event3", "[{\"eventName\":\"orderPaid\"}]");

        String answer = page.exec("Event", "off", "Event4", "[{\"eventName\":\"orderPaid\"}]");
        assertFalse(answer, String.valueOf(answer).contains(" Event4 "));
    }

    @Test
    public void pageOnAnotherHostIsRefused() throws Exception {
        Activity app = AppHost.consented();
        CordovaPage page = CordovaPage.open(app, "https://pages.other.example/x.html");

        String answer = page.exec("Data", "getAppInfo", "Data3", "[]");
        // failure, status ILLEGAL_ACCESS_EXCEPTION
        assertTrue(answer, answer.contains(" F03 Data3 "));
    }
}
