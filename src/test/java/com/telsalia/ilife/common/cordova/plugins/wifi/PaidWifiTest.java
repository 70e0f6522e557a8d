package com.telsalia.ilife.common.cordova.plugins.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;
import com.telsalia.ilife.common.cordova.plugins.event.PaidWifiOrderEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The PaidWifi plugin: the paid on-board Wi-Fi page tells the app how its order stands. */
@RunWith(RobolectricTestRunner.class)
public class PaidWifiTest {

    public static class Listener {
        final List<Boolean> paid = new ArrayList<>();

        @Subscribe
        public void on(PaidWifiOrderEvent event) {
            paid.add(event.payStatus);
        }
    }

    @Test
    public void finishedOrderIsAnnouncedAsPaid() throws Exception {
        Activity app = AppHost.consented();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/wifi.html");

        String answer = page.exec("PaidWifi", "transmitParametersWifi", "PaidWifi1", "[{\"orderId\":\"W1\","
                + "\"orderStatus\":3,\"orderStatusStr\":\"已完成\",\"totalFee\":\"5.00\",\"trainNumber\":\"G101\"}]");
        page.exec("PaidWifi", "transmitParametersWifi", "PaidWifi2", "[{\"orderId\":\"W2\","
                + "\"orderStatus\":1,\"orderStatusStr\":\"待支付\",\"totalFee\":\"5.00\",\"trainNumber\":\"G101\"}]");

        assertTrue(answer, answer.contains(" S01 PaidWifi1 "));
        assertTrue(answer, answer.contains("\"code\":0"));
        assertEquals(List.of(true, false), listener.paid);
    }
}
